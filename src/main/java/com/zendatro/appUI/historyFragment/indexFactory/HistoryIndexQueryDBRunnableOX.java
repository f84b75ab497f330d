/*
 * Task that loads up to five oxygen records and stores their times and values in
 * HistoryIndexChartOX's static lists, which onDraw reads. It then posts an adapter refresh to the
 * UI thread so the rows redraw with the new lists.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import static com.zendatro.appUI.database.DateBaseConstant.*;

import android.app.Activity;
import android.database.Cursor;
import android.widget.BaseAdapter;

import com.zendatro.appUI.database.HealthDateBaseHelper;

import java.util.ArrayList;

public class HistoryIndexQueryDBRunnableOX implements Runnable {
    private static final String TAG = "HIQueryDBRunnableOX";

    private BaseAdapter adapter;
    private Activity activity;

    public HistoryIndexQueryDBRunnableOX(BaseAdapter adapterC, Activity activityC) {
        adapter = adapterC;
        activity = activityC;
    }

    @Override
    public void run() {
        if (adapter == null)
            return;
        oxRunable();
    }

    private void oxRunable() {
        // The cursor is closed at the end whether or not it had rows.
        Cursor result = HealthDateBaseHelper.getInstence().getAllRecordOx();
        if (result.getCount() > 0) {
            ArrayList<Integer> valueListOX = new ArrayList<>();
            ArrayList<String> timeStringListOX = new ArrayList<>();
            int tempTimes = 0;
            // The cursor is read backwards from the last row, at most five rows, so the first list
            // entry is the last cursor row.
            result.moveToLast();
            do {
                timeStringListOX.add(result.getString(result.getColumnIndex(COLUMNS_MESSAGE_TIME)));
                valueListOX.add(result.getInt(result.getColumnIndex(COLUMNS_OX_VALUE)));
                tempTimes++;
                result.moveToPrevious();
            } while (!result.isBeforeFirst() && tempTimes <= 4);
            // Both lists are filled in the same iteration, so their lengths match when the chart
            // reads them.
            HistoryIndexChartOX.setTimeStringListOX(timeStringListOX);
            HistoryIndexChartOX.setValueListOX(valueListOX);
        }
        result.close();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
