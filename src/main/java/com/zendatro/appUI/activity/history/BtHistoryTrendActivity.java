/*
 * Shows the ITEM_BT history trend in the same way as BpHistoryTrendActivity, but the axis item,
 * chart item and loader type are written directly into onCreate rather than coming from
 * overridable methods. A HistoryTrendDBRunnable on a new thread receives the chart and this
 * activity. The back arrow and the data label close the screen, and the three navigation icons
 * close it with a result naming the tapped icon.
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

public class BtHistoryTrendActivity extends AppCompatActivity {
    private static final String TAG = "BtHistoryActivity";
    /**
     * Package-private and handed to the loader thread in onCreate.
     */
    HistoryTrendChart chart;

    /**
     * Both handled ids close the screen without setting a result, so the caller receives
     * RESULT_CANCELED.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_history_activity_back:
                    finish();
                    break;
                case R.id.history_module_data:
                    finish();
                    break;
            }
        }
    };

    /**
     * Returns the tapped icon's id under MainActivity.HISTORY_RESULT with RESULT_OK, then closes.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();// 创建Intent对象
            intent.putExtra(MainActivity.HISTORY_RESULT, v.getId());// 将处理结果放入date中
            BtHistoryTrendActivity.this.setResult(RESULT_OK, intent);// 将Intent作为参数传给setResult()方法
            BtHistoryTrendActivity.this.finish();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bt_history);

        HistoryTrendChartCoordinateY historyTrendChartCoordinateY = (HistoryTrendChartCoordinateY) findViewById(R.id.bt_histroy_trend_HistoryTrendChartCoordinateY);
        // The axis takes its constant from HistoryTrendChartCoordinateY and the chart takes its
        // own from HistoryTrendChart; each is set independently.
        historyTrendChartCoordinateY.setItem(HistoryTrendChartCoordinateY.ITEM_HR);

        chart = (HistoryTrendChart) findViewById(R.id.bt_history_activity_module_chart);
        chart.setItem(HistoryTrendChart.ITEM_BT);

        // Loader type 1 is passed as a literal; the chart's item is already set before the thread
        // starts.
        HistoryTrendDBRunnable historyActivityRunnable = new HistoryTrendDBRunnable(chart, 1, this);
        new Thread(historyActivityRunnable).start();

        ImageView bt_history_activity_back = (ImageView) findViewById(R.id.bt_history_activity_back);
        bt_history_activity_back.setOnClickListener(mOnClickListener);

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

    @Override
    protected void onResume() {
        super.onResume();
    }
}
