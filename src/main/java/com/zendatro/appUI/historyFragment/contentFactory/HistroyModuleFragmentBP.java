/*
 * Lists every stored blood-pressure record as a row with its time, systolic/diastolic pair and a
 * status label, and opens the blood-pressure trend screen when the trend view is tapped.
 * onCreateView fills the base views and binds a cursor from the database helper to a custom
 * adapter. onDestroyView releases that cursor, and notityAdapter swaps in a fresh query result.
 * The adapter field is the state shared by these three, so notityAdapter does nothing until
 * onCreateView has run.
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
import android.widget.TextView;

import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.appUI.activity.history.BpHistoryTrendActivity;
import com.zendatro.appUI.customerClass.TimeUtil;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;

public class HistroyModuleFragmentBP extends HistroyModuleBaseFragment {

    private final static String TAG = "HistroyModuleFragmentBP";
    private SCAdapter mAdapter = null;
    /**
     * bindView below reads these columns by name and sets each row text itself.
     */
    private String[] fromBP = {COLUMNS_MESSAGE_TIME, COLUMNS_SYSTOLIC, COLUMNS_DIASTOLIC};
    private int[] to = {R.id.history_module_listView_item_measureTime, R.id.history_module_listView_item_data};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        // This must run first: it inflates rootView and assigns the title, unit, list and trend
        // fields used below.
        super.onCreateView(inflater, container, savedInstanceState);

        titleTextView.setText(getString(R.string.historyMoudleFragmentTitleBP));
        unitTextView.setText(getString(R.string.historyMoudleFragmentDataUnitBP));

        // The cursor passes to the adapter and stays open for as long as the list shows it.
        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordBp();
        mAdapter = new SCAdapter(getActivity().getApplicationContext(),
                R.layout.history_module_listview_item, cursor,
                fromBP, to, 0);

        listView.setAdapter(mAdapter);
        trend.setOnClickListener(mListener);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // changeCursor closes the list's cursor; onCreateView opens a new one.
        mAdapter.changeCursor(null);
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final Intent intent = new Intent(getActivity(), BpHistoryTrendActivity.class);
            // The trend screen is started through the hosting activity with
            // MainActivity.START_HISTORY, so its result goes to that activity's onActivityResult
            // rather than to this fragment.
            getActivity().startActivityForResult(intent, MainActivity.START_HISTORY);
        }
    };

    private class SCAdapter extends SimpleCursorAdapter {
        private SCAdapter(Context context, int layout, Cursor c,
                          String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            // A null row is replaced by a freshly inflated item, so the lookups below always have
            // a view to search.
            if (view == null)
                view = getActivity().getLayoutInflater().inflate(R.layout.history_module_listview_item, null);

            TextView measureTime = (TextView) view.findViewById(R.id.history_module_listView_item_measureTime);
            TextView data = (TextView) view.findViewById(R.id.history_module_listView_item_data);
            TextView status = (TextView) view.findViewById(R.id.history_module_listView_item_status);

            /**
             * load data to time textview from cursor.
             */
            String time = cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME));
            // The same stored time string feeds both TimeUtil calls, and the two results are
            // joined by a comma.
            measureTime.setText(TimeUtil.getMonthDay(time)
                    + ","
                    + TimeUtil.getHourMinute(time));

            /**
             * load data to data textview from cursor.
             */
            int bpMax = cursor.getInt(cursor.getColumnIndex(COLUMNS_SYSTOLIC));
            int bpMin = cursor.getInt(cursor.getColumnIndex(COLUMNS_DIASTOLIC));
            // The status check below uses strict bounds on both values: 110/70 is labelled normal,
            // while 120/70 or 110/80 gets an empty status. Setting the empty text also clears a
            // label left on a reused row view.
            data.setText(bpMax + "/" + bpMin);

            /**
             * load data to status textview from cursor.
             */
            if (bpMax > 90 && bpMax < 120
                    && bpMin < 80 && bpMin > 60) {
                status.setText(R.string.normal);
            } else {
                status.setText("");
            }

        }
    }

    @Override
    public void notityAdapter() {
        // This guards calls that arrive before onCreateView has created the adapter.
        if (mAdapter == null) return;

        // The query runs on a new thread; the cursor swap and refresh are posted to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordBp();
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
