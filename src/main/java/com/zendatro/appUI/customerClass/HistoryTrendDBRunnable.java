/*
 * Loads every stored record of one measurement type, stores the series in HistoryTrendChart's
 * static lists, and then resizes and redraws the given chart on the UI thread. run picks the
 * reader from item. Each reader copies the time strings and values out of a cursor, closes the
 * cursor, and posts the chart update through the activity. Temperature rows are read from first to
 * last; blood pressure, oxygen and heart rate are read from last to first.
 */
package com.zendatro.appUI.customerClass;

import static com.zendatro.appUI.database.DateBaseConstant.*;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;

import com.zendatro.appUI.database.HealthDateBaseHelper;

import java.util.ArrayList;

public class HistoryTrendDBRunnable implements Runnable {
    private static final String TAG = "HisTrendDBRunnable";
    /**
     * View whose width and drawing are refreshed after the static lists are filled.
     */
    private HistoryTrendChart chart;
    private int item;
    /**
     * Used only to run the chart update on the UI thread.
     */
    private Activity activity;

    public HistoryTrendDBRunnable(HistoryTrendChart chart, int item, Activity activity) {
        this.chart = chart;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a chart there is nothing to refresh, so no query runs; activity itself is not
        // checked.
        if (chart == null) {
            return;
        }
        // 0 blood pressure, 1 temperature, 2 oxygen, 3 heart rate.
        switch (item) {
            case 0:
                bpRunable();
                break;
            case 1:
                Log.e(TAG, "btRunable()");
                btRunable();
                break;
            case 2:
                oxRunable();
                break;
            case 3:
                hrRunable();
                break;
            default:
                break;
        }
    }

    private void btRunable() {
        // 获取（实时）全部数据
        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordBt();

        int count = cursor.getCount();
        // Every row is read, with no cap, so the lists grow with the table.
        if (count > 0) {
            cursor.moveToFirst();
            ArrayList<String> timeStringList = new ArrayList<>();
            ArrayList<Double> bTList = new ArrayList<>();
            do {
                // 取test_time
                String bt_testTime = cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME));
                // 取temperature
                double bt_temperature = cursor.getDouble(cursor.getColumnIndex(COLUMNS_BT_VALUE));
                // The raw test_time string is stored unparsed, and formatting is left to the
                // chart.
                timeStringList.add(bt_testTime);
                bTList.add(bt_temperature);
                cursor.moveToNext();
            } while (!cursor.isAfterLast());
            // Replaces the chart's previous temperature series through its static setters.
            HistoryTrendChart.setTimeStringListBT(timeStringList);
            HistoryTrendChart.setValueBT(bTList);
        }
        cursor.close();
        // View calls such as setMinimumWidth and invalidate belong on the UI thread. They are
        // posted even when count is 0, so the chart then recomputes its width from whatever lists
        // it already holds.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // calWidth is applied as the minimum width before invalidate, so the redraw uses
                // the size fitted to the new lists.
                chart.setMinimumWidth(chart.calWidth());
                chart.invalidate();
            }
        });
    }

    private void bpRunable() {
        // 获取（实时）全部数据
        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordBp();

        // 读到最后一个
        int count = cursor.getCount();

        if (count > 0) {
            // Reading backwards from the last row puts the cursor's last row at index 0 of each
            // list.
            cursor.moveToLast();
            ArrayList<String> timeStringList = new ArrayList<>();
            ArrayList<Integer> bPListSys = new ArrayList<>();
            ArrayList<Integer> bPListDia = new ArrayList<>();
            do {
                // 取test_time
                String h_testTime = cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME));
                // 取systolic
                int h_systolic = cursor.getInt(cursor.getColumnIndex(COLUMNS_SYSTOLIC));
                // 取diastolic
                int h_diastolic = cursor.getInt(cursor.getColumnIndex(COLUMNS_DIASTOLIC));
                timeStringList.add(h_testTime);
                bPListSys.add(h_systolic);
                bPListDia.add(h_diastolic);
                cursor.moveToPrevious();

            } while (!cursor.isBeforeFirst());
            HistoryTrendChart.setTimeStringListBP(timeStringList);
            HistoryTrendChart.setSystolicList(bPListSys);
            HistoryTrendChart.setDiastolicList(bPListDia);
        }
        cursor.close();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chart.setMinimumWidth(chart.calWidth());
                chart.invalidate();
            }
        });
    }

    private void oxRunable() {
        // 获取（实时）全部数据
        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordOx();

        // 读到最后一个
        int count = cursor.getCount();
        if (count > 0) {
            // Same backward walk as bpRunable, with one integer oxygen value per row.
            cursor.moveToLast();
            ArrayList<String> timeStringList = new ArrayList<>();
            ArrayList<Integer> oxList = new ArrayList<>();
            do {
                // 取test_time
                String o_testTime = cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME));
                // 取oxygen
                int o_oxygen = cursor.getInt(cursor.getColumnIndex(COLUMNS_OX_VALUE));
                timeStringList.add(o_testTime);
                oxList.add(o_oxygen);
                cursor.moveToPrevious();
            } while (!cursor.isBeforeFirst());
            HistoryTrendChart.setTimeStringListOX(timeStringList);
            HistoryTrendChart.setValueListOX(oxList);
        }
        cursor.close();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chart.setMinimumWidth(chart.calWidth());
                chart.invalidate();
            }
        });
    }


    private void hrRunable() {
        // 获取（实时）全部数据
        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordBp();

        // 读到最后一个
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToLast();
            ArrayList<String> timeStringList = new ArrayList<>();
            ArrayList<Integer> hrList = new ArrayList<>();
            do {
                // 取test_time
                String h_testTime = cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME));
                // 取heartRate
                int h_heartRate = cursor.getInt(cursor.getColumnIndex(COLUMNS_HEAR_RATE_BP));
                timeStringList.add(h_testTime);
                hrList.add(h_heartRate);
                cursor.moveToPrevious();
            } while (!cursor.isBeforeFirst());
            HistoryTrendChart.setTimeStringListHR(timeStringList);
            HistoryTrendChart.setValueListHR(hrList);
        }
        cursor.close();
        // Same UI-thread resize and redraw as the other readers.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chart.setMinimumWidth(chart.calWidth());
                chart.invalidate();
            }
        });
    }

}
