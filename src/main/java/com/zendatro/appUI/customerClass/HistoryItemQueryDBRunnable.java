/*
 * Builds the short recent history for one measurement type and hands it to the static chart
 * holders behind a list adapter. run picks a reader from item, reads at most five rows from a
 * database cursor, and turns each stored test time into an "H:M\nM-D" label. The labels and values
 * are pushed through static setters, and the adapter is then told its data changed. Blood pressure
 * walks the cursor backwards from its last row, while temperature walks forwards from its first
 * row.
 */
package com.zendatro.appUI.customerClass;

import static com.zendatro.appUI.database.DateBaseConstant.*;

import android.database.Cursor;
import android.util.Log;
import android.widget.BaseAdapter;

import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.appUI.historyFragment.indexFactory.HistoryIndexChartBP;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HistoryItemQueryDBRunnable implements Runnable {

    private static final String TAG = "HisItemQueryDBRunnable";

    /**
     * Adapter notified after each read; run does nothing when it is null.
     */
    private BaseAdapter adapter;
    /**
     * Selects the reader: 0 reads blood pressure, 1 reads temperature, and any other value does
     * nothing.
     */
    private int item;

    public HistoryItemQueryDBRunnable(BaseAdapter adapter, int item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        // Without an adapter nothing could show the new data, so the database is not queried at
        // all.
        if (adapter == null) {
            return;
        }
        switch (item) {
            case 0:
                bpRunable();
                break;
            case 1:
                btRunable();
                break;
            default:

                break;
        }
    }

    private void btRunable() {
        // 获取（实时）全部数据
        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordBt();

        // An empty cursor leaves the chart lists as they were, but the adapter is still notified
        // below.
        int count = cursor.getCount();
        if (count > 0) {
            // Reading starts at the first row and moves forward, so these are the cursor's first
            // rows in its own order.
            cursor.moveToFirst();
            int index=0;
            // The pattern has to match how test_time is stored; a string in any other layout fails
            // to parse.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            java.util.Date date = null;
            ArrayList<String> timeStringList = new ArrayList<>();
            ArrayList<Double> bTList = new ArrayList<>();
            // index counts rows already taken. The loop goes on while index <= 4, so at most five
            // rows are read: with 8 rows, rows 0 to 4 are used, and with 3 rows isAfterLast ends
            // it after row 2.
            do {
                // 取test_time
                String bt_testTime = cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME));
                // 取temperature
                double bt_temperature = cursor.getDouble(cursor.getColumnIndex(COLUMNS_BT_VALUE));

                // On a ParseException only the stack trace is printed, and date keeps the value
                // parsed for the previous row.
                try {
                    date = sdf.parse(bt_testTime);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // Numbers are not zero-padded: hour 9 and minute 5 give "9:5". Calendar.MONTH
                // counts from 0, so 1 is added, and March becomes "3".
                String hm = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                String md = (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                // 'HH:mm'\n'MM-DD'
                String timeString = hm + "\n" + md;
                String timeStringOnlyMonthAndDay = md;
                timeStringList.add(timeString);
                bTList.add(bt_temperature);
                index++;
                cursor.moveToNext();
            } while (!cursor.isAfterLast() && index <=4);
            // Each static setter gets a new list, so an earlier result is replaced rather than
            // extended.
            HistoryItemChart.setTimeStringListBT(timeStringList);
            HistoryItemChart.setValueBT(bTList);
        }
        // The cursor is closed before notifying, because the values have already been copied into
        // the lists.
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    private void bpRunable() {
        // 获取（实时）全部数据
        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordBp();

        // 读到最后一个
        int count = cursor.getCount();

        if (count > 0) {
            // Starting at the last row and stepping back with moveToPrevious leaves the cursor's
            // last rows in the lists, last row first.
            cursor.moveToLast();
            int index=0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            java.util.Date date = null;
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
                try {
                    date = sdf.parse(h_testTime);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                String hm = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                String md = (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

                timeStringList.add(hm + "\n" + md);
                bPListSys.add(h_systolic);
                bPListDia.add(h_diastolic);
                index++;
                cursor.moveToPrevious();

            } while (!cursor.isBeforeFirst() && index <=4);

            // Logged at error level so the number of labels built shows up in the log.
            Log.e(TAG, "bp time size" + timeStringList.size());
            // Blood pressure results go to HistoryIndexChartBP, while the other readers use
            // HistoryItemChart.
            HistoryIndexChartBP.setTimeStringListBP(timeStringList);
            HistoryIndexChartBP.setSystolicList(bPListSys);
            HistoryIndexChartBP.setDiastolicList(bPListDia);
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * Same backward, five-row walk as bpRunable, with one integer oxygen value per row.
     */
    private void oxRunable() {
        // 获取（实时）全部数据
        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordOx();

        // 读到最后一个
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToLast();
            int index=0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            java.util.Date date = null;
            ArrayList<String> timeStringList = new ArrayList<>();
            ArrayList<Integer> oxList = new ArrayList<>();
            do {
                // 取test_time
                String o_testTime = cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME));
                // 取oxygen
                int o_oxygen = cursor.getInt(cursor.getColumnIndex(COLUMNS_OX_VALUE));
                try {
                    date = sdf.parse(o_testTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                String hm = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                String md = (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                timeStringList.add(hm + "\n" + md);
                oxList.add(o_oxygen);
                index++;
                cursor.moveToPrevious();
            } while (!cursor.isBeforeFirst() && index <=4);
            HistoryItemChart.setTimeStringListOX(timeStringList);
            HistoryItemChart.setValueListOX(oxList);
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * Heart rate is read from the blood-pressure records, using their COLUMNS_HEAR_RATE_BP column.
     */
    private void hrRunable() {
        // 获取（实时）全部数据
        Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordBp();

        // 读到最后一个
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToLast();
            int index=0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            java.util.Date date = null;
            ArrayList<String> timeStringList = new ArrayList<>();
            ArrayList<Integer> hrList = new ArrayList<>();
            do {
                // 取test_time
                String h_testTime = cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME));
                // 取heartRate
                int h_heartRate = cursor.getInt(cursor.getColumnIndex(COLUMNS_HEAR_RATE_BP));
                try {
                    date = sdf.parse(h_testTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                String hm = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                String md = (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

                timeStringList.add(hm + "\n" + md);
                hrList.add(h_heartRate);
                index++;
                cursor.moveToPrevious();
            } while (!cursor.isBeforeFirst() && index <=4);
            HistoryItemChart.setTimeStringListHR(timeStringList);
            HistoryItemChart.setValueListHR(hrList);
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }
}
