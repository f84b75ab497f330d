/*
 * Lists heart-rate readings taken from the blood-pressure records, with their time, value and a
 * high, normal or low status, and opens the heart-rate trend screen from the trend view.
 * onCreateView fills the base views and binds a blood-pressure query cursor to a custom adapter.
 * onDestroyView drops that cursor, and notityAdapter reruns the same query and swaps it in. Only
 * the time and the COLUMNS_HEAR_RATE_BP column of those rows are shown.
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
import com.zendatro.appUI.activity.history.HrHistoryTrendActivity;
import com.zendatro.appUI.customerClass.TimeUtil;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;

public class HistroyModuleFragmentHR extends HistroyModuleBaseFragment {

    private final static String TAG = "HistroyModuleFragmentHR";
    private SCAdapter mAdapter = null;
    private String[] fromHR = {COLUMNS_MESSAGE_TIME, COLUMNS_HEAR_RATE_BP};
    private int[] to = {R.id.history_module_listView_item_measureTime, R.id.history_module_listView_item_data};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        // This must run first, because it inflates rootView and sets the fields used below.
        super.onCreateView(inflater, container, savedInstanceState);

        titleTextView.setText(getString(R.string.historyMoudleFragmentTitleHR));
        unitTextView.setText(getString(R.string.historyMoudleFragmentDataUnitHR));

        // The blood-pressure query is used because the heart-rate column is read from its rows.
        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordBp();
        mAdapter = new SCAdapter(getActivity().getApplicationContext(),
                R.layout.history_module_listview_item, cursor,
                fromHR, to, 0);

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
            final Intent intent = new Intent(getActivity(), HrHistoryTrendActivity.class);
            // The hosting activity receives the result under MainActivity.START_HISTORY, not this
            // fragment.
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

            // A null row is replaced by a freshly inflated item, so the lookups below have a view
            // to search.
            if (view == null)
                view = getActivity().getLayoutInflater().inflate(R.layout.history_module_listview_item, null);

            TextView measureTime = (TextView) view.findViewById(R.id.history_module_listView_item_measureTime);
            TextView data = (TextView) view.findViewById(R.id.history_module_listView_item_data);
            TextView status = (TextView) view.findViewById(R.id.history_module_listView_item_status);

            /**
             * load data to time textview from cursor.
             */
            String time = cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME));
            // Month-day and hour-minute come from the same stored time string, joined by a comma.
            measureTime.setText(TimeUtil.getMonthDay(time)
                    + ","
                    + TimeUtil.getHourMinute(time));

            /**
             * load data to data textview from cursor.
             */
            int hr = cursor.getInt(cursor.getColumnIndex(COLUMNS_HEAR_RATE_BP));
            // The status bands below use strict comparisons: 101 and above is high, 61 to 100 is
            // normal, and 60 or below is low.
            data.setText(hr + "");

            /**
             * load data to status textview from cursor.
             */
            if (hr > 100) {
                status.setText(R.string.high);
            } else if (hr > 60) {
                status.setText(R.string.normal);
            } else {
                status.setText(R.string.low);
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
                // This matches the query in onCreateView, so a refresh keeps reading heart rate
                // from the blood-pressure rows.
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
