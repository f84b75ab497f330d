/*
 * Shows one stored ECG record, chosen by the id passed in the TABLE_COL_BELONG extra. onCreate
 * sets the wave view's paper speed and gain from HealthApplication's settings and fills the
 * summary labels from the record's result row. Each onResume then reads the record's waveform
 * string on a background thread, parses it into integers and posts the drawing back to the UI
 * thread. The three navigation icons close the screen with a result naming the tapped icon.
 */
package com.zendatro.appUI.activity.history;

import static com.zendatro.appUI.database.DateBaseConstant.*;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.customerClass.ConstantValue;
import com.zendatro.appUI.customerClass.EcgWaveView;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;

import java.util.ArrayList;
import java.util.List;

public class EcgHistoryTrendActivity extends AppCompatActivity{
    private static final String TAG = "EegHistoryTrendActivity";
    /**
     * Extra key under which the caller puts the record id; both database queries look the record
     * up by that id.
     */
    public static final String TABLE_COL_BELONG = "TABLE_COL_BELONG";

    private EcgWaveView ecgDrawChart;

    private TextView startTimeTextView ;

    private TextView psTextView ;
    private TextView gainTextView ;

    private TextView rrMaxTextView ;
    private TextView rrMinTextView ;
    private TextView moodTextView ;
    private TextView avgHrTextView ;
    private TextView hrvTextView ;
    private TextView brTextView ;

    private HorizontalScrollView scrollView ;
    private LinearLayout linearLayout ;

    private int rrmax = 0 ;
    private int rrmin = 0 ;
    private String testTime ;
    private long  startTime;

    private int testTimeCounts;

    private int hrv ;
    private int br ;
    private int mood ;
    private int avghr ;

    List<Integer> data = new ArrayList<>();
    /**
     * Record id read in onCreate; onResume runs after onCreate, so its thread always sees the
     * value set there.
     */
    private int col_belong ;

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(); // 创建Intent对象
            intent.putExtra(MainActivity.HISTORY_RESULT, v.getId()); //将处理结果放入date中
            EcgHistoryTrendActivity.this.setResult(RESULT_OK, intent); // 将Intent作为参数传给setResult()方法
            EcgHistoryTrendActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ecg_history);

        startTimeTextView = (TextView) findViewById(R.id.ecg_starttime);

        psTextView = (TextView) findViewById(R.id.ecg_ps);
        gainTextView = (TextView) findViewById(R.id.ecg_gain);

        rrMaxTextView = (TextView) findViewById(R.id.ecg_activity_RR_MAX);
        rrMinTextView = (TextView) findViewById(R.id.ecg_activity_RR_MIN);
        moodTextView = (TextView) findViewById(R.id.ecg_activity_mood);
        avgHrTextView = (TextView) findViewById(R.id.ecg_activity_avghr);
        hrvTextView = (TextView) findViewById(R.id.ecg_activity_hrv);
        brTextView = (TextView) findViewById(R.id.ecg_activity_br);

        scrollView = (HorizontalScrollView) findViewById(R.id.ecg_scrollview);

        linearLayout = (LinearLayout) findViewById(R.id.ecg_scrollview_linearLayout);

        ecgDrawChart = (EcgWaveView) findViewById(R.id.ecg_historyt_trend_DrawChart);

        // Must come after ecgDrawChart is found, since it configures that view.
        initPsAndGain();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A missing extra gives 0, and that 0 is used as the id in both queries.
        col_belong = getIntent().getIntExtra(TABLE_COL_BELONG,0);

        // With no matching row, the labels keep their layout text; the cursor is closed either
        // way.
        Cursor c = HealthDateBaseHelper.getInstence().getRecordEcgResultById(col_belong);
        if(c.getCount()>0){
            // Only the first row is read, even if the query returns several.
            c.moveToFirst();
            // The empty-string prefix turns each int into text; setText(int) would treat the
            // number as a string resource id.
            rrMaxTextView.setText(""+c.getInt(c.getColumnIndex(COLUMNS_ECG_RR_MAX)));
            rrMinTextView.setText(""+c.getInt(c.getColumnIndex(COLUMNS_ECG_RR_MIN)));
            moodTextView.setText(""+c.getInt(c.getColumnIndex(COLUMNS_ECG_MOOD)));
            avgHrTextView.setText(""+c.getInt(c.getColumnIndex(COLUMNS_ECG_AVGHR)));
            hrvTextView.setText(""+c.getInt(c.getColumnIndex(COLUMNS_ECG_HRV)));
            brTextView.setText(""+c.getInt(c.getColumnIndex(COLUMNS_ECG_BR)));
            startTimeTextView.setText(""+ c.getString(c.getColumnIndex(COLUMNS_MESSAGE_TIME)));
        }
        c.close();

        ImageView main_menu = (ImageView)findViewById(R.id.main_menu);
        main_menu.setOnClickListener(onClickListener );

        ImageView main_history = (ImageView)findViewById(R.id.main_history);
        main_history.setOnClickListener(onClickListener );

        ImageView main_setting = (ImageView)findViewById(R.id.main_setting);
        main_setting.setOnClickListener(onClickListener );
    }

    /**
     * Paper speed: ECG_TIME_REFERENCE_25 shows 25mm/s, and any other value shows 50mm/s. Gain:
     * ECG_PLUS_5 shows 5mm/mV, ECG_PLUS_10 shows 10mm/mV, and anything else shows 20mm/mV. The raw
     * values go to the wave view whatever label is chosen.
     */
    private void initPsAndGain() {
        int pager_speed = HealthApplication.getInstance().getEcg_time_reference();
        ecgDrawChart.setPagerSpeed(pager_speed);
        if(pager_speed == ConstantValue.ECG_TIME_REFERENCE_25){
            psTextView.setText(this.getString(R.string.setting_fragment_ecg_unit_paperspeed) + ":  25mm/s");
        }else {
            psTextView.setText(this.getString(R.string.setting_fragment_ecg_unit_paperspeed) + ":  50mm/s");
        }
        float user_gain = HealthApplication.getInstance().getEcg_plus();
        ecgDrawChart.setCalibration(user_gain);
        if(user_gain == ConstantValue.ECG_PLUS_5){
            gainTextView.setText(this.getString(R.string.setting_fragment_ecg_unit_gain) + ":5mm/mV");
        }else if(HealthApplication.getInstance().getEcg_plus() == ConstantValue.ECG_PLUS_10){
            gainTextView.setText(this.getString(R.string.setting_fragment_ecg_unit_gain) + ":10mm/mV");
        }else {
            gainTextView.setText(this.getString(R.string.setting_fragment_ecg_unit_gain) + ":20mm/mV");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The waveform is read and parsed off the main thread, and drawing is posted back to the
        // UI thread. This runs on every resume, and each run parses into a list of its own.
        new Thread(new Runnable() {

            private int counts = 20;

            @Override
            public void run() {
                Cursor ecg_data_c = HealthDateBaseHelper.getInstence().getAllRecordEcgDataById(col_belong);
                // moveToFirst is false on an empty cursor, which leaves value null, so nothing is
                // parsed or drawn.
                String value = ecg_data_c.moveToFirst() ? ecg_data_c.getString(ecg_data_c.getColumnIndex(COLUMNS_ECG_DATA_VALUE)) : null;
                ecg_data_c.close();
                if(value != null){
                    // A fresh final list per run lets the UI-thread Runnable capture it, and it is
                    // never shared with another resume's run.
                    final List<Integer> data = new ArrayList<>();
                    Log.e(TAG,value);
                    // "12&-3&40" splits into ["12","-3","40"] and parses to [12, -3, 40]. parseInt
                    // throws on any piece that is not an integer, such as the empty piece in
                    // "1&&2"; that ends the thread before anything is drawn.
                    String [] samples = value.split("&");
                    for (int i = 0; i < samples.length; i++){
                        data.add(Integer.parseInt(samples[i]));
                    }
                    // The wave view may only be touched on the UI thread, so the drawing is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ecgDrawWave(data);
                        }
                    });

                }

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"on destroy");
    }

    private void init(){
        rrmax = 0 ;
        rrmin = 0 ;

        rrMaxTextView.setText("");
        rrMinTextView.setText("");
        moodTextView.setText("");
        avgHrTextView.setText("");
        hrvTextView.setText("");
        brTextView.setText("");
    }

    /**
     * Hands the samples to the view, then invalidate schedules a redraw. Both must happen on the
     * UI thread, which is why the loader posts this call instead of making it.
     */
    private void ecgDrawWave(List<Integer> data){
        ecgDrawChart.preparePoints(data);
        ecgDrawChart.invalidate();
    }

}
