/*
 * Runs an ECG measurement screen: it binds to the BLE service, hands the service's ECG task a
 * callback, and starts or stops a test from one toggle button after checking the connection and
 * battery. Raw samples arrive on the callback thread and go to a shared list and the wave view,
 * while result messages run on the UI thread, fill the result fields and advance the task's
 * ecgStep counter. When the average heart rate arrives at step 5, the test is stopped and the
 * summary and raw samples are saved to preferences and, on a worker thread, to the database. A
 * global measuring flag, set when the start checks pass and cleared by resetUI, blocks leaving the
 * screen while a test runs.
 */
package com.zendatro.appUI.activity;

import static com.zendatro.appUI.database.DateBaseConstant.*;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.customerClass.ConstantValue;
import com.zendatro.appUI.customerClass.EcgWaveView;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;
import com.zendatro.whealthService.OnBLEService;
import com.zendatro.whealthService.ProtocolServiceAndUi;
import com.neurosky.ecg.TGLibECGCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ECGActivity extends AppCompatActivity {
    /**
     * Key of the result Intent extra that carries the view id of the tapped navigation icon back
     * to the caller.
     */
    public static final String ECGACTIVITY_RESULT = "ECGACTIVITY_RESULT";
    private static final String TAG = "ECGActivity";

    private Button testButton;
    /**
     * True while idle, so the next tap on the test button starts a test; false while a test runs,
     * so the next tap stops it.
     */
    private boolean buttonState = true;

    private TextView startTimeTextView;
    private TextView psTextView;
    private TextView gainTextView;
    private TextView rrMaxTextView;
    private TextView rrMinTextView;
    private TextView moodTextView;
    private TextView avgHrTextView;
    private TextView hrvTextView;
    private TextView brTextView;

    /**
     * Elapsed test time in milliseconds, end minus start, narrowed to int before it is saved.
     */
    private int testTimeCounts;
    private long startTime;

    private Intent serviceIntent;
    private OnBLEService mBleService;

    private EcgWaveView ecgDrawChart;

    /**
     * A value of 0 means no RR interval has arrived yet in this test; the first RR message then
     * sets both the maximum and the minimum.
     */
    private int rrmax = 0;
    private int rrmin = 0;
    private int mood;
    private int avghr;
    private int hrv;
    private int br;
    private String testTime;

    //存放ECG显示数据
    private List<Integer> ecgData = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * Registered with the service's ECG task once the bind completes, and set back to null
     * whenever the activity detaches from the service.
     */
    public TGLibECGCallback ecgCallback = new TGLibECGCallback() {
        @Override
        public void dataReceived(int msgid, Object ecg_data) {
            // 模块化提取处理结果,并通过UI交互展示
            int msgEcgData = 100;
            if (msgid != msgEcgData) {
                runOnUiThread(new ecgData(msgid, ecg_data));
            } else {
                // Message 100 carries one raw ECG sample; it is stored and plotted here on the
                // callback's own thread (the list is synchronized, as the UI thread clears it),
                // while every other message id is posted to the UI thread through an ecgData
                // runnable.
                int tem = (int) ecg_data;
                ecgData.add(tem);
                ecgDrawChart.preparePoint(tem);
            }
        }
    };

    /**
     * Carries one library message id and its payload to the UI thread; the cases that read numbers
     * cast the payload to int or Integer.
     */
    private class ecgData implements Runnable {

        int key;
        Object data;

        private ecgData(int msg, Object ecgData) {
            key = msg;
            data = ecgData;
        }

        @Override
        public void run() {
            switch (key) {
                case 99:
                    Log.e(TAG, "lib mesg error");
                    break;
                case 101: // 平均心率
                    Log.i("HeartRate: ", data + "\n");
                    // ecgStep acts as a progress counter: the first average heart rate moves it
                    // from 2 to 3, two mood or heart-age messages then take it to 5, and an
                    // average heart rate at step 5 ends and saves the test.
                    if (mBleService.mEcg_task.ecgStep == 2) {
                        //获取平均心率成功
                        mBleService.mEcg_task.ecgStep++;
                    } else if (mBleService.mEcg_task.ecgStep == 5) {
                        mBleService.mEcg_task.ecgStep++;
                        mBleService.mEcg_task.ecgStop();
                        resetUI();
                        //准备保存数据
                        long endTime = System.currentTimeMillis();
                        // For example, a start at 1000 ms and an end at 61000 ms store 60000.
                        testTimeCounts = (int) (endTime - startTime);
                        // The final average heart rate is the one this message carries; avghr is
                        // assigned it only after the save below.
                        saveDataToDB(testTime, testTimeCounts, rrmax, rrmin, mood, (int) data,hrv,br);
                    }
                    int tem = (int) data;
                    avgHrTextView.setText(tem + "");
                    avghr = tem;
                    break;
                case 106: //精神压力
                    Log.i("MSG_ECG_STRESS: ", data + "\n");
                    break;
                case 107: //心脏年龄
                    Log.i("HeartAge: ", data + "\n");
                    if (mBleService.mEcg_task.ecgStep == 3) {
                        mBleService.mEcg_task.ecgStep++;
                    } else if (mBleService.mEcg_task.ecgStep == 4) {
                        mBleService.mEcg_task.ecgStep++;
                    }
                    break;
                case 103: //心率变异性的值
                    int hrv_tem = (int) data;
                    hrvTextView.setText(hrv_tem + "");
                    hrv = hrv_tem;
                    break;
                case 102: // R波距离
                    int rr_tem = (int) data;
                    // Example: RR values 800, 750 and 900 give a maximum of 900 and a minimum of
                    // 750, and each label is rewritten only when its extreme changes.
                    if (rrmax == 0 || rrmin == 0) {
                        rrmax = rr_tem;
                        rrmin = rr_tem;
                        rrMaxTextView.setText(rr_tem + "");
                        rrMinTextView.setText(rr_tem + "");
                    } else {
                        if (rrmax < rr_tem) {
                            rrmax = rr_tem;
                            rrMaxTextView.setText(rr_tem + "");
                        }
                        if (rrmin > rr_tem) {
                            rrmin = rr_tem;
                            rrMinTextView.setText(rr_tem + "");
                        }
                    }
                    break;
                case 108: //呼吸率
                    Log.i("Robust HR ", data + "\n");
                    int tem_br = (int) data;
                    if (tem_br > 0) {
                        // The value is divided by 4 with integer division, so 64 shows 16 and 6
                        // shows 1; zero or negative values leave the previous rate on screen.
                        br = tem_br / 4;
                        brTextView.setText(br + "");
                    }
                    break;
                case 105: //情绪
                    // Mood and heart age share the same step rule, so either message can make the
                    // 3→4 or 4→5 move; at any other step they change nothing.
                    if (mBleService.mEcg_task.ecgStep == 3) {
                        mBleService.mEcg_task.ecgStep++;
                    } else if (mBleService.mEcg_task.ecgStep == 4) {
                        mBleService.mEcg_task.ecgStep++;
                    }
                    moodTextView.setText(((Integer) data).intValue() + "");
                    mood = ((Integer) data).intValue();
                    break;
                default:
                    break;
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {//实例化一个ServiceConnection用来初始化mBleService变量

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mBleService is also set to null by the back key and the navigation icons, so this
            // check keeps the task from being detached twice.
            if (mBleService != null) {
                mBleService.mEcg_task.setCallback(null);
                mBleService.mEcg_task.ecgUnBindInit();
                mBleService = null;
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 绑定服务获取工具的IBinder，再通过IBinder获取被绑定的服务，用于开启，关闭
            mBleService = ((OnBLEService.LocalBinder) service).getService();
            // mBleService is null until this runs, so the test button assumes the bind has
            // already finished; the charging broadcast checks for it.
            mBleService.mEcg_task.setCallback(ecgCallback);
            mBleService.mEcg_task.ecgBindInit();
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is swallowed while a test runs; otherwise the chart is cleared, the task is
        // detached and the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (HealthApplication.getInstance().getMeasuring()) {
                Toast.makeText(getApplicationContext(), R.string.stop_test, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                setResult(RESULT_OK);
                this.ecgDrawChart.clear();
                if (mBleService != null) {
                    mBleService.mEcg_task.setCallback(null);
                    mBleService.mEcg_task.ecgUnBindInit();
                    mBleService = null;
                }
                finish();
            }
        }
        // Reached after finish() as well, and for every key other than Back.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Shared by the menu, history and setting icons; the caller tells them apart by the view id
     * put in the result.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (HealthApplication.getInstance().getMeasuring()) {
                Toast.makeText(getApplicationContext(), R.string.stop_test, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.putExtra(ECGACTIVITY_RESULT, view.getId());
                setResult(RESULT_OK, intent);
                ecgDrawChart.clear();
                if (mBleService != null) {
                    mBleService.mEcg_task.setCallback(null);
                    mBleService.mEcg_task.ecgUnBindInit();
                    mBleService = null;

                }
                finish();
            }

        }
    };


    /**
     * The test button toggles on buttonState between starting a test and stopping the running one.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (buttonState) {
                // On success startTestCondition has already set the global measuring flag, which
                // resetUI clears later.
                if (startTestCondition()) {
                    init();
                    buttonState = false;
                    testButton.setText(getString(R.string.button_test_stop));
                    // 开始测试
                    mBleService.mEcg_task.ecgInit();
                    mBleService.mEcg_task.ecgStart();
                    startTime = System.currentTimeMillis();
                    // Produces a timestamp such as "2000/01/31 14:05:09"; it is shown on screen
                    // and later saved as the record's time.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date curDate = new Date();
                    testTime = formatter.format(curDate);
                    // Raw samples from the previous test are dropped here; saveDataToDB has
                    // already taken its own copy of them.
                    ecgData.clear();
                    startTimeTextView.setText(testTime);

                }
            } else {
                // 停止测试
                mBleService.mEcg_task.ecgStop();
                resetUI();
            }

        }
    };

    private BroadcastReceiver BleServiceBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) { //实现BroadcastReceiver的onReceive方法，当有广播过来时，此处自动调用。
            // Only the two actions added to the filter in onCreate reach this receiver; other BLE
            // status values are ignored.
            if (intent.getAction().equals("BLE_STATUS_BROADCAST")) {
                int data = intent.getIntExtra("BLE_STATUS", 0);
                switch (data) {
                    case MainActivity.STATE_DISCONNECTED:
                        resetUI();
                        break;
                }
            } else if (intent.getAction().equals("BATTERY_ACTION")) {
                //data等于0时未充电，data等于1时正在充电
                if (intent.getExtras().getByteArray(ProtocolServiceAndUi.BATTERY_VALUE)[0] == 1) {
                    Log.d(TAG, "CHARGINT");
                    // mBleService is null before the bind completes and after leaving.
                    if (mBleService != null) {
                        mBleService.mEcg_task.ecgStop();
                    }
                    resetUI();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg);

        // BIND_AUTO_CREATE starts the service if it is not running; onServiceConnected is called
        // later, not during this call.
        serviceIntent = new Intent(this, OnBLEService.class);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);//绑定服务
        // 获取控件
        testButton = (Button) findViewById(R.id.ecgTestButton);
        testButton.setOnClickListener(mOnClickListener);

        TextView title = (TextView) findViewById(R.id.ecg_title);
        TextView lowPerformanceTextView = (TextView) findViewById(R.id.low_perf);
        startTimeTextView = (TextView) findViewById(R.id.ecg_starttime);
        psTextView = (TextView) findViewById(R.id.ecg_ps);
        gainTextView = (TextView) findViewById(R.id.ecg_gain);
        rrMaxTextView = (TextView) findViewById(R.id.ecg_activity_RR_MAX);
        rrMinTextView = (TextView) findViewById(R.id.ecg_activity_RR_MIN);
        moodTextView = (TextView) findViewById(R.id.ecg_activity_mood);
        avgHrTextView = (TextView) findViewById(R.id.ecg_activity_avghr);
        hrvTextView = (TextView) findViewById(R.id.ecg_activity_hrv);
        brTextView = (TextView) findViewById(R.id.ecg_activity_br);

        ecgDrawChart = (EcgWaveView) findViewById(R.id.ecg_drawchart);

        // Must run after the wave view and both label views are found, as it writes to all three.
        initPsAndGain();

        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView menu = (ImageView) findViewById(R.id.main_menu);
        menu.setOnClickListener(onClickListener);
        ImageView history = (ImageView) findViewById(R.id.main_history);
        history.setOnClickListener(onClickListener);
        ImageView setting = (ImageView) findViewById(R.id.main_setting);
        setting.setOnClickListener(onClickListener);

        // The low-performance flag comes from the same preferences file the results are saved to,
        // and it shrinks the title and shows the low-performance notice.
        if (getSharedPreferences(ConstantValue.ECG_SHARE_PREFERENCE, MODE_PRIVATE).getBoolean(ConstantValue.LOW_PERFORMANCE, false)) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            lowPerformanceTextView.setVisibility(View.VISIBLE);
        }
        // The receiver registered here is unregistered in onDestroy, so the two calls stay paired.
        IntentFilter BleServiceIntentFilter = new IntentFilter("BLE_STATUS_BROADCAST");
        BleServiceIntentFilter.addAction("BATTERY_ACTION");
        registerReceiver(this.BleServiceBroadcastReceiver, BleServiceIntentFilter);
    }

    private void initPsAndGain() {
        //按走纸速度和增益值初始化波形图
        int ps = HealthApplication.getInstance().getEcg_time_reference();
        ecgDrawChart.setPagerSpeed(ps);
        if (ps == ConstantValue.ECG_TIME_REFERENCE_25) {//25mm/s
            psTextView.setText(getString(R.string.setting_fragment_ecg_unit_paperspeed) + ":  25mm/s");
        } else {
            psTextView.setText(getString(R.string.setting_fragment_ecg_unit_paperspeed) + ":  50mm/s");
        }
        float gain = HealthApplication.getInstance().getEcg_plus();
        ecgDrawChart.setCalibration(gain);
        // Gain is labelled 5 or 10 mm/mV when it matches those constants, and every other value is
        // labelled 20 mm/mV.
        if (gain == ConstantValue.ECG_PLUS_5) {//5mm/mV
            gainTextView.setText(getString(R.string.setting_fragment_ecg_unit_gain) + ":5mm/mV");
        } else if (HealthApplication.getInstance().getEcg_plus() == ConstantValue.ECG_PLUS_10) {//10mm/mV
            gainTextView.setText(getString(R.string.setting_fragment_ecg_unit_gain) + ":10mm/mV");
        } else {//20mm/mV
            gainTextView.setText(getString(R.string.setting_fragment_ecg_unit_gain) + ":20mm/mV");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "on destroy");
        // Undoes the receiver registration and the service bind made in onCreate.
        unregisterReceiver(this.BleServiceBroadcastReceiver);
        unbindService(serviceConnection); //解绑服务
    }

    private void init() {
        // Putting the extremes back to 0 restores the "no RR yet" state for the next test; the
        // mood, HRV and rate fields are only blanked on screen.
        rrmax = 0;
        rrmin = 0;
        rrMaxTextView.setText("");
        rrMinTextView.setText("");
        moodTextView.setText("");
        avgHrTextView.setText("");
        hrvTextView.setText("");
        brTextView.setText("");
    }

    private void resetUI() {
        // 测量结束时，恢复UI
        HealthApplication.getInstance().setMeasuring(false);
        buttonState = true;
        testButton.setText(getResources().getString(R.string.button_test_start));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * 检测开始条件是否满足
     */
 /*
     1、检测BLE连接状态
     2、检测是否正在充电
     3、检测电池电量是否满足测量要求
      */
    protected boolean startTestCondition() {
        // Checks run in order: connection, then charging (a full battery gets its own message),
        // then a level below 10; for example, a level of 9 while not charging fails with the
        // low-power message.
        if (!HealthApplication.getInstance().getBleConnected()) {
            Toast.makeText(ECGActivity.this, getResources().getString(R.string.button_ble_not_connected), Toast.LENGTH_SHORT).show();
            return false;
        } else if (HealthApplication.getInstance().isBatteryCharging()) {
            if (HealthApplication.getInstance().getBatteryValue() == 100) {
                Toast.makeText(ECGActivity.this, R.string.power_full, Toast.LENGTH_SHORT).show();
                return false;
            } else {
                Toast.makeText(ECGActivity.this, R.string.charging, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (HealthApplication.getInstance().getBatteryValue() < 10) {
            Toast.makeText(ECGActivity.this, R.string.low_power, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The global flag is set only on this path, and every refusal above leaves it
            // unchanged.
            HealthApplication.getInstance().setMeasuring(true);
            return true;
        }
    }

    private void saveDataToDB(final String testTime, final int testTimeCounts,
                              final int rrmax, final int rrmin, final int mood,
                              final int avghr, final int hrv, final int br) {
        //保存概要信息到preferences
        HealthApplication.getInstance().setHistoryItemEcgRRmax(rrmax);
        HealthApplication.getInstance().setHistoryItemEcgRRmin(rrmin);
        HealthApplication.getInstance().setHistoryItemEcgAvgHr(avghr);

        SharedPreferences.Editor editor = getSharedPreferences(ConstantValue.ECG_SHARE_PREFERENCE, MODE_PRIVATE).edit();
        editor.putInt(ConstantValue.ECG_RRMAX, rrmax);
        editor.putInt(ConstantValue.ECG_RRMIN, rrmin);
        editor.putInt(ConstantValue.ECG_HR, avghr);
        // apply() writes the preferences asynchronously, so this method does not wait for the
        // disk.
        editor.apply();

        //子线程存概要信息和原始数据
        // The samples are copied here, as the next test's start clears ecgData.
        final List<Integer> samples = new ArrayList<>(ecgData);
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HealthDateBaseHelper.getInstence().addRecordEcgResult(
                        null,
                        null,
                        testTime,
                        testTimeCounts,
                        rrmax,
                        rrmin,
                        mood,
                        avghr,
                        hrv,
                        br);
                // 保存检测数据
                Cursor c = HealthDateBaseHelper.getInstence().getAllRecordEcgResult();
                if (c.getCount() > 0) {
                    /*光标移到第一条记录*/
                    c.moveToFirst();
                    /*取该记录的id*/
                    int id = c.getInt(c.getColumnIndex(COLUMNS_ID));
                    // 保存检测数据
                    StringBuilder sb = new StringBuilder("");
                    // Samples are joined with a trailing separator, so [12, -3, 40] becomes
                    // "12&-3&40&", and an empty list gives an empty string.
                    for (int i = 0; i < samples.size(); i++) {
                        sb.append(samples.get(i));
                        sb.append("&");
                    }
                    HealthDateBaseHelper.getInstence().addRecordEcgData(id, sb.toString());
                }
                // The cursor is closed whether or not it had rows.
                c.close();
            }
        });
        thread.start();
    }

}
