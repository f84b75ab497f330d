/*
 * Lists stored ECG result records, each row showing the measurement time, the recording length and
 * six summary figures, and opens the ECG trend screen for a tapped record. This module inflates
 * its own layout and does not call the base onCreateView, so the inherited title, unit, trend and
 * list fields stay unset here. A tap looks up the result row by its time text, then the ECG data
 * rows by that result's id, and passes the data's belong value to the trend screen. onDestroyView
 * and notityAdapter manage the adapter's cursor in the same way as the other history modules.
 */
package com.zendatro.appUI.historyFragment.contentFactory;

import static com.zendatro.appUI.database.DateBaseConstant.*;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.appUI.activity.history.EcgHistoryTrendActivity;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;

public class HistroyModuleFragmentECG extends HistroyModuleBaseFragment {

    private final static String TAG = "HistroyModuleFragmentECG";
    /**
     * Each column here pairs with the view id at the same position in to. super.bindView fills
     * those views before the overrides below.
     */
    private String[] fromECG = {COLUMNS_MESSAGE_TIME, COLUMNS_ECG_MESSAGE_TIME_COUNTS,
            COLUMNS_ECG_RR_MAX, COLUMNS_ECG_RR_MIN,
            COLUMNS_ECG_MOOD, COLUMNS_ECG_AVGHR,
            COLUMNS_ECG_HRV, COLUMNS_ECG_BR};
    private int[] to = {R.id.history_module_ecg_listView_item_measureTime,
            R.id.history_module_ecg_listView_item_measureTimeCounts,
            R.id.ecg_moudule_RR_MAX, R.id.ecg_moudule_RR_MIN,
            R.id.ecg_moudule_mood, R.id.ecg_moudule_avghr,
            R.id.ecg_moudule_hrv, R.id.ecg_moudule_br};
    /**
     * This stays null until onCreateView runs, and notityAdapter checks for that.
     */
    EcgCursorAdapter mAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history_ecg_module, null);
        ListView listView = (ListView) view.findViewById(R.id.fragment_history_module_ecg);

        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordEcgResult();
        mAdapter = new EcgCursorAdapter(getActivity().getApplicationContext(),
                R.layout.history_module_ecg_listview_item, cursor, fromECG, to, 0);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mListerner);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // changeCursor closes the list's cursor; onCreateView opens a new one.
        mAdapter.changeCursor(null);
    }

    AdapterView.OnItemClickListener mListerner = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The row's time view holds the raw stored time string, because bindView sets it
            // without reformatting, so the text can be matched back against the table.
            TextView timeTextView = (TextView) view.findViewById(R.id.history_module_ecg_listView_item_measureTime);
            String time = timeTextView.getText().toString();

            // The time text is bound as the LIKE pattern, so a row matches when its stored time
            // equals that text, ignoring ASCII case; if several rows match, only the first is
            // used.
            Cursor cursor = HealthDateBaseHelper.getInstence().getRecordEcgDataID(
                    COLUMNS_MESSAGE_TIME + " like " + "?",
                    new String[]{time});

            // Both cursors are closed after use.
            if (cursor.getCount() > 0) {
                // moveToFirst is needed because a fresh cursor sits before its first row.
                cursor.moveToFirst();
                int id_orderField = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID));

                // The result's id selects its stored ECG data rows.
                Cursor dataCursor = HealthDateBaseHelper.getInstence().getAllRecordEcgDataById(id_orderField);
                if (dataCursor.getCount() > 0) {
                    dataCursor.moveToFirst();

                    final Intent intent = new Intent(getActivity(), EcgHistoryTrendActivity.class);
                    // Only the first data row's belong value is sent as the extra. If no data row
                    // exists, no screen is started, but both cursors are still closed below.
                    intent.putExtra(EcgHistoryTrendActivity.TABLE_COL_BELONG, dataCursor.getInt(dataCursor.getColumnIndex(COLUMNS_ECG_DATA_BELONG)));
                    getActivity().startActivityForResult(intent, MainActivity.START_HISTORY);
                }
                dataCursor.close();

            }
            cursor.close();
        }
    };

    private class EcgCursorAdapter extends SimpleCursorAdapter {

        private EcgCursorAdapter(Context context, int layout, Cursor c,
                                 String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // super.bindView first fills every mapped view from the from/to pairs. The lines below
            // then overwrite the numeric fields with integer text.
            super.bindView(view, context, cursor);

            if (view == null)
                view = getActivity().getLayoutInflater().inflate(R.layout.history_module_ecg_listview_item, null);

            TextView RRMAX = (TextView) view.findViewById(R.id.ecg_moudule_RR_MAX);
            TextView RRMIN = (TextView) view.findViewById(R.id.ecg_moudule_RR_MIN);
            TextView MOOD = (TextView) view.findViewById(R.id.ecg_moudule_mood);
            TextView AVGHR = (TextView) view.findViewById(R.id.ecg_moudule_avghr);
            TextView HRV = (TextView) view.findViewById(R.id.ecg_moudule_hrv);
            TextView BR = (TextView) view.findViewById(R.id.ecg_moudule_br);

            TextView measureTime = (TextView) view.findViewById(R.id.history_module_ecg_listView_item_measureTime);
            TextView measureTimeCounts = (TextView) view.findViewById(R.id.history_module_ecg_listView_item_measureTimeCounts);


            // The time is set raw, not through TimeUtil, and the click handler's lookup depends on
            // that.
            measureTime.setText(cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME)));
            RRMAX.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_RR_MAX)) + "");
            RRMIN.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_RR_MIN)) + "");
            MOOD.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_MOOD)) + "");
            AVGHR.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_AVGHR)) + "");
            HRV.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_HRV)) + "");
            BR.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_BR)) + "");

            // stored in milliseconds, shown as minutes and seconds
            int time = cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_MESSAGE_TIME_COUNTS));
            // For example, 125000 becomes 125 s, which is 2 min and shows as "2min 5s", while
            // 45000 has 0 min and shows as "45s". Integer division drops any leftover
            // milliseconds.
            time = time / 1000;
            int min = time / 60;
            if (min == 0) {
                measureTimeCounts.setText(time % 60 + "s");
            } else {
                measureTimeCounts.setText(min + "min " + time % 60 + "s");
            }
        }
    }

    @Override
    public void notityAdapter() {
        // This guards calls made before onCreateView has created the adapter.
        if (mAdapter == null) return;

        // The query runs on a new thread; the cursor swap and refresh are posted to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordEcgResult();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // changeCursor closes the cursor it replaces, so each refresh releases the
                        // previous query.
                        mAdapter.changeCursor(cursor);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
