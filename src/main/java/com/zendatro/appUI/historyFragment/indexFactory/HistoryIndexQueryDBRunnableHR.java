/*
 * Task that fills HistoryIndexChartHR's static lists with up to five heart-rate readings and their
 * times, then posts an adapter refresh to the UI thread. The readings come from the blood-pressure
 * record cursor, so heart-rate history follows blood-pressure measurements.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import static com.zendatro.appUI.database.DateBaseConstant.*;

import android.app.Activity;
import android.database.Cursor;
import android.widget.BaseAdapter;

import com.zendatro.appUI.database.HealthDateBaseHelper;

import java.util.ArrayList;

public class HistoryIndexQueryDBRunnableHR implements Runnable {
    private static final String TAG = "HIQueryDBRunnableHR";

    private BaseAdapter adapter;
    private Activity activity;

    public HistoryIndexQueryDBRunnableHR(BaseAdapter adapterC, Activity activityC) {
        adapter = adapterC;
        activity = activityC;
    }

    @Override
    public void run() {
        if (adapter == null)
            return;
        hrRunable();
    }

    private void hrRunable() {
        // Same query as the blood-pressure task; only its heart-rate column is read.
        Cursor result = HealthDateBaseHelper.getInstence().getAllRecordBp();
        if (result.getCount() > 0) {
            ArrayList<Integer> valueListHR = new ArrayList<>();
            ArrayList<String> timeStringListHR = new ArrayList<>();
            int tempTimes = 0;
            // The cursor is read backwards from the last row, at most five rows: tempTimes reaches
            // 5 after the fifth read and ends the loop.
            result.moveToLast();
            do {
                timeStringListHR.add(result.getString(result.getColumnIndex(COLUMNS_MESSAGE_TIME)));
                valueListHR.add(result.getInt(result.getColumnIndex(COLUMNS_HEAR_RATE_BP)));
                tempTimes++;
                result.moveToPrevious();
            } while (!result.isBeforeFirst() && tempTimes <= 4);
            HistoryIndexChartHR.setTimeStringListHR(timeStringListHR);
            HistoryIndexChartHR.setValueListHR(valueListHR);
        }
        result.close();
        // Posted to the UI thread even when no rows were found.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
