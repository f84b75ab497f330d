/*
 * Shows the ITEM_BP history trend. onCreate inflates the layout and gives one item to both the
 * Y-axis view and the chart, then starts a HistoryTrendDBRunnable on a new thread with the chart,
 * the loader type and this activity. getItem and getLoaderType are protected and not final, so a
 * subclass can change the item and the loaded type by overriding them. The back arrow and the data
 * label close the screen, and the three navigation icons close it with a result naming the tapped
 * icon.
 */
package com.zendatro.appUI.activity.history;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.appUI.customerClass.HistoryTrendChart;
import com.zendatro.appUI.customerClass.HistoryTrendChartCoordinateY;
import com.zendatro.appUI.customerClass.HistoryTrendDBRunnable;
import com.zendatro.healthmonitor.R;

public class BpHistoryTrendActivity extends AppCompatActivity {

    private static final String TAG = "BpHistoryActivity";
    /**
     * Package-private and handed to the loader thread in onCreate, so the chart outlives that
     * method.
     */
    HistoryTrendChart chart;

    /**
     * Closes the screen without calling setResult, so the caller receives RESULT_CANCELED with no
     * data.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only these two ids are handled; a click from any other view falls through and does
            // nothing.
            switch (v.getId()) {
                case R.id.bp_history_activity_back:
                    finish();
                    break;
                case R.id.history_module_data:
                    finish();
                    break;
            }
        }
    };
    /**
     * Shared by the three navigation icons: the tapped view's id goes back under
     * MainActivity.HISTORY_RESULT, so the launching activity can tell which icon was pressed.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();// 创建Intent对象
            intent.putExtra(MainActivity.HISTORY_RESULT, v.getId());// 将处理结果放入date中
            BpHistoryTrendActivity.this.setResult(RESULT_OK, intent);// 将Intent作为参数传给setResult()方法
            BpHistoryTrendActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bp_history);

        // getItem is called for both the axis and the chart, so overriding it keeps the two in
        // step.
        HistoryTrendChartCoordinateY historyTrendChartCoordinateY = (HistoryTrendChartCoordinateY) findViewById(R.id.bp_histroy_trend_HistoryTrendChartCoordinateY);
        historyTrendChartCoordinateY.setItem(getItem());

        chart = (HistoryTrendChart) findViewById(R.id.bp_history_activity_module_chart);
        chart.setItem(getItem());

        // The chart's item is set before the thread starts, so the loader sees a chart that is
        // already configured.
        HistoryTrendDBRunnable historyActivityRunnable = new HistoryTrendDBRunnable(chart, getLoaderType(), this);
        new Thread(historyActivityRunnable).start();

        ImageView bp_history_activity_back = (ImageView) findViewById(R.id.bp_history_activity_back);
        bp_history_activity_back.setOnClickListener(mOnClickListener);

        TextView data = (TextView) findViewById(R.id.history_module_data);
        data.setOnClickListener(mOnClickListener);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView main_menu = (ImageView) findViewById(R.id.main_menu);
        main_menu.setOnClickListener(onClickListener);
        ImageView main_history = (ImageView) findViewById(R.id.main_history);
        main_history.setOnClickListener(onClickListener);
        ImageView main_setting = (ImageView) findViewById(R.id.main_setting);
        main_setting.setOnClickListener(onClickListener);
    }

    /**
     * The item of the chart and its Y axis; the heart rate and SpO2 trends, which share this
     * screen, give their own.
     */
    protected int getItem() {
        return HistoryTrendChart.ITEM_BP;
    }

    /**
     * The type HistoryTrendDBRunnable loads.
     */
    protected int getLoaderType() {
        // BtHistoryTrendActivity passes 1 here directly rather than through a method like this
        // one.
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
