/*
 * Task that loads up to five blood-pressure records and passes their times, systolic and diastolic
 * values to HistoryIndexChartBP's static lists. It then posts an adapter refresh to the activity's
 * UI thread so the charts redraw. It needs both the adapter and the activity whose thread runs the
 * refresh.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import static com.zendatro.appUI.database.DateBaseConstant.*;

import android.app.Activity;
import android.database.Cursor;
import android.widget.BaseAdapter;

import com.zendatro.appUI.database.HealthDateBaseHelper;

import java.util.ArrayList;

public class HistoryIndexQueryDBRunnableBP implements Runnable {
    private static final String TAG = "HIQueryDBRunnableBP";

    private BaseAdapter adapter;
    private Activity activity;

    public HistoryIndexQueryDBRunnableBP(BaseAdapter adapterC, Activity activityC) {
        adapter = adapterC;
        activity = activityC;
    }

    @Override
    public void run() {
        // With a null adapter there is nothing to refresh, so the query is skipped as well.
        if (adapter == null)
            return;
        bpRunable();
    }

    private void bpRunable() {
        Cursor result = HealthDateBaseHelper.getInstence().getAllRecordBp();
        // With no rows the chart keeps its previous lists, but the refresh below still runs.
        if (result.getCount() > 0) {
            ArrayList<Integer> systolicList = new ArrayList<>(),
                    diastolicList = new ArrayList<>();
            ArrayList<String> timeStringList = new ArrayList<>();
            int tempTimes = 0;
            // The cursor is read backwards from the last row and stops after five rows (tempTimes
            // reaches 5) or on passing the first row, so three rows give rows 3, 2, 1.
            result.moveToLast();
            do {
                timeStringList.add(result.getString(result.getColumnIndex(COLUMNS_MESSAGE_TIME)));
                systolicList.add(result.getInt(result.getColumnIndex(COLUMNS_SYSTOLIC)));
                diastolicList.add(result.getInt(result.getColumnIndex(COLUMNS_DIASTOLIC)));
                tempTimes++;
                result.moveToPrevious();
            } while (!result.isBeforeFirst() && tempTimes <= 4);
            HistoryIndexChartBP.setTimeStringListBP(timeStringList);
            HistoryIndexChartBP.setSystolicList(systolicList);
            HistoryIndexChartBP.setDiastolicList(diastolicList);
        }
        result.close();
        // notifyDataSetChanged is posted to the UI thread because adapter changes have to run
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
