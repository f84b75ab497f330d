/*
 * Task that loads up to five body-temperature records, stores their times and values in
 * HistoryIndexChartBT's static lists, and then posts an adapter refresh to the UI thread. Unlike
 * the other index tasks, it walks the cursor forward from the first row.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import static com.zendatro.appUI.database.DateBaseConstant.*;

import android.app.Activity;
import android.database.Cursor;
import android.widget.BaseAdapter;

import com.zendatro.appUI.database.HealthDateBaseHelper;

import java.util.ArrayList;

public class HistoryIndexQueryDBRunnableBT implements Runnable {
    private static final String TAG = "HIQueryDBRunnableBT";

    private BaseAdapter adapter;
    private Activity activity;

    public HistoryIndexQueryDBRunnableBT(BaseAdapter adapterC, Activity activityC) {
        adapter = adapterC;
        activity = activityC;
    }

    @Override
    public void run() {
        // With no adapter everything is skipped, including the refresh.
        if (adapter == null)
            return;
        btRunable();
    }

    private void btRunable() {
        Cursor result = HealthDateBaseHelper.getInstence().getAllRecordBt();
        if (result.getCount() > 0) {
            ArrayList<Double> temperatureList = new ArrayList<>();
            ArrayList<String> timeStringList = new ArrayList<>();
            int tempTimes = 0;
            // Reading starts at the first row and moves forward, stopping after five rows or past
            // the last row, so the lists hold the first rows in cursor order.
            result.moveToFirst();
            do {
                timeStringList.add(result.getString(result.getColumnIndex(COLUMNS_MESSAGE_TIME)));
                // Values are read as doubles, while the other tasks read integers.
                temperatureList.add(result.getDouble(result.getColumnIndex(COLUMNS_BT_VALUE)));
                tempTimes++;
                result.moveToNext();
            } while (!result.isAfterLast() && tempTimes <= 4);
            HistoryIndexChartBT.setTimeStringListBT(timeStringList);
            HistoryIndexChartBT.setValueBT(temperatureList);
        }
        result.close();
        // The refresh runs even when the cursor was empty.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
