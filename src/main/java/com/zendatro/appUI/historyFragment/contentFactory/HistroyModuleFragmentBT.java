/*
 * Lists stored body-temperature records with their time, a value in the unit chosen in the
 * application settings, and a fever status, and opens the temperature trend screen from the trend
 * view. onCreateView picks the unit label, binds a database cursor to a custom adapter and wires
 * the click. onDestroyView drops that cursor, and notityAdapter swaps in a new query result. The
 * unit setting is read again for every bound row. A changed setting therefore shows up in the
 * values once rows rebind, but the header label changes only when the view is created again.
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

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.appUI.activity.history.BtHistoryTrendActivity;
import com.zendatro.appUI.customerClass.ConstantValue;
import com.zendatro.appUI.customerClass.TimeUtil;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;

public class HistroyModuleFragmentBT extends HistroyModuleBaseFragment {

    private final static String TAG = "HistroyModuleFragmentBT";
    private SCAdapter mAdapter = null;
    private String[] fromBT = {COLUMNS_MESSAGE_TIME, COLUMNS_BT_VALUE};
    private int[] to = {R.id.history_module_listView_item_measureTime, R.id.history_module_listView_item_data};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        // This must run first, because it inflates rootView and sets the title, unit, list and
        // trend fields.
        super.onCreateView(inflater, container, savedInstanceState);

        titleTextView.setText(getString(R.string.historyMoudleFragmentTitleBT));

        // Any unit value other than ConstantValue.BT_C gets the Fahrenheit label.
        int unit = HealthApplication.getInstance().getBtUnit();
        if (unit == ConstantValue.BT_C) {
            unitTextView.setText(getString(R.string.historyMoudleFragmentDataUnitBT_c));
        } else {
            unitTextView.setText(getString(R.string.historyMoudleFragmentDataUnitBT_f));
        }

        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordBt();
        mAdapter = new SCAdapter(getActivity().getApplicationContext(),
                R.layout.history_module_listview_item, cursor,
                fromBT, to, 0);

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
            final Intent intent = new Intent(getActivity(), BtHistoryTrendActivity.class);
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
            double temperature = cursor.getDouble(cursor.getColumnIndex(COLUMNS_BT_VALUE));
            // The stored value is treated as Celsius: it is shown as is for BT_C, and otherwise
            // converted with x*1.8+32, so 37.0 is displayed as 98.6. Both branches keep one
            // decimal place, and String.format uses the default locale for the decimal separator.
            if (HealthApplication.getInstance().getBtUnit() == ConstantValue.BT_C) {  //摄氏度
                data.setText(String.format("%.1f", temperature));
            } else {   // 华氏度
                data.setText(String.format("%.1f", temperature * 1.8 + 32));
            }

            /**
             * load data to status textview from cursor.
             */
            if (temperature > 38.0) {
                // Thresholds test the stored value before any unit conversion, from the highest
                // down, and every bound is strict. For example, 38.5 is high fever, 37.5 is low
                // fever, 36.5 is normal, and 36.0 or less is unexpected.
                status.setText(R.string.highfever);
            }else if (temperature > 37.3){
                status.setText(R.string.lowfever);
            }else if (temperature > 36.0){
                status.setText(R.string.normal);
            }else {
                status.setText(R.string.unexpected);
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
                final Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordBt();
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
