/*
 * Lists stored blood-oxygen readings with their time, value and a status label, and opens the
 * oxygen trend screen when the trend view is tapped. onCreateView fills the base views and binds a
 * cursor from the database helper to a custom adapter. onDestroyView drops that cursor, and
 * notityAdapter swaps in a new result of the same query. The adapter field links the three, so
 * notityAdapter does nothing before onCreateView has run.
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
import com.zendatro.appUI.activity.history.OxHistoryTrendActivity;
import com.zendatro.appUI.customerClass.TimeUtil;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;

public class HistroyModuleFragmentOX extends HistroyModuleBaseFragment {

    private final static String TAG = "HistroyModuleFragmentOX";
    private SCAdapter mAdapter = null;
    private String[] fromOX = {COLUMNS_MESSAGE_TIME, COLUMNS_OX_VALUE};
    private int[] to = {R.id.history_module_listView_item_measureTime, R.id.history_module_listView_item_data};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        // This must run first, because it inflates rootView and sets the title, unit, list and
        // trend fields.
        super.onCreateView(inflater, container, savedInstanceState);

        titleTextView.setText(getString(R.string.historyMoudleFragmentTitleOX));
        unitTextView.setText(getString(R.string.historyMoudleFragmentDataUnitOX));

        // The cursor passes to the adapter and stays open while the list shows it.
        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordOx();
        mAdapter = new SCAdapter(getActivity().getApplicationContext(),
                R.layout.history_module_listview_item, cursor,
                fromOX, to, 0);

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
            final Intent intent = new Intent(getActivity(), OxHistoryTrendActivity.class);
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
            int oxygen = cursor.getInt(cursor.getColumnIndex(COLUMNS_OX_VALUE));
            // The status bands below use strict comparisons: 95 and above is normal, 91 to 94 is
            // low, and 90 or below gets R.string.unknow.
            data.setText(oxygen + "");

            /**
             * load data to status textview from cursor.
             */
            if (oxygen > 94) {
                status.setText(R.string.normal);
            } else if (oxygen > 90){
                status.setText(R.string.low);
            }else {
                status.setText(R.string.unknow);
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
                // The query runs off the UI thread, and only the resulting cursor is handed to the
                // posted runnable.
                final Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordOx();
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
