/*
 * Settings screen for the temperature unit (Celsius or Fahrenheit), the ECG paper speed and gain,
 * and a low-performance switch. onCreateView looks up every widget and attaches the listeners,
 * then initView highlights the current choices. A unit tap takes effect at once: it is saved in
 * the BT preferences, pushed to HealthApplication, and the host MainActivity is told to refresh.
 * Paper speed and gain go through a two-step panel: tapping a row shows its panel, tapping an
 * option changes only a pending field and its highlight, and the panel's button applies that value
 * to HealthApplication, saves it in the ECG preferences and hides the panel. The low-performance
 * switch writes its preference on every toggle.
 */
package com.zendatro.appUI.measureFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.appUI.customerClass.ConstantValue;
import com.zendatro.healthmonitor.R;

/**
 * 设置界面
 *
 */

public class SettingFragment extends Fragment {

    // 输出结果单位切换按键
    private TextView btUnitC;
    private TextView btUnitF;
    private ImageView choose_bt_c;
    private ImageView choose_bt_f;

    //version
    private View llVersion;

    // ecg setting
    private LinearLayout paperSpeed;
    private LinearLayout gain;
    private TextView paperSpeedCur;
    private TextView gainCur;
    // ecg paperspeed window
    private LinearLayout paperSpeedWindow;
    private TextView ps25;
    private TextView ps50;
    /**
     * Confirm button of the paper-speed panel; only this button commits the pending
     * paperSpeedValue.
     */
    private Button psButton;
    // ecg gain window
    private LinearLayout gainWindow;
    private TextView gain5;
    private TextView gain10;
    private TextView gain20;
    /**
     * Confirm button of the gain panel; only this button commits the pending gainValue.
     */
    private Button gainButton;

    /**
     * The listener fields used here are assigned by field initializers, which run when the
     * fragment is constructed, so they are already non-null when this method attaches them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_setting, null);

        // 输出结果单位切换按键
        btUnitC = (TextView) rootView.findViewById(R.id.setting_fragment_bt_unit_c);
        btUnitF = (TextView) rootView.findViewById(R.id.setting_fragment_bt_unit_f);
        btUnitC.setOnClickListener(mOnClickListener);
        btUnitF.setOnClickListener(mOnClickListener);
        choose_bt_c = (ImageView) rootView.findViewById(R.id.setting_fragment_bt_unit_c_choose);
        choose_bt_f = (ImageView) rootView.findViewById(R.id.setting_fragment_bt_unit_f_choose);

        // setting of ecg
        paperSpeed = (LinearLayout) rootView.findViewById(R.id.ecg_unit_paperspeed);
        paperSpeed.setOnClickListener(ecgOnClickListener);
        paperSpeedCur = (TextView) rootView.findViewById(R.id.ecg_unit_paperspeed_cur);
        // performance switch
        SwitchCompat performance = (SwitchCompat) rootView.findViewById(R.id.switchC);
        // The switch starts off when LOW_PERFORMANCE has never been stored, because of the false
        // default.
        SharedPreferences preferences = getActivity().getSharedPreferences(ConstantValue.ECG_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        boolean isLow = preferences.getBoolean(ConstantValue.LOW_PERFORMANCE, false);
        // The checked state is set before the listener is attached, so restoring it does not fire
        // onCheckedChanged and rewrite the same value.
        performance.setChecked(isLow);
        performance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(ConstantValue.ECG_SHARE_PREFERENCE, Context.MODE_PRIVATE)
                        .edit();
                editor.putBoolean(ConstantValue.LOW_PERFORMANCE, isChecked);
                editor.apply();
            }
        });
        gain = (LinearLayout) rootView.findViewById(R.id.ecg_unit_gain);
        gain.setOnClickListener(ecgOnClickListener);
        gainCur = (TextView) rootView.findViewById(R.id.ecg_unit_gain_cur);

        // paperspeed window
        paperSpeedWindow = (LinearLayout) rootView.findViewById(R.id.paperspeed_select);
        // gain window
        gainWindow = (LinearLayout) rootView.findViewById(R.id.gain_select);

        // paperspeed window button
        ps25 = (TextView) rootView.findViewById(R.id.paperspeed_select_25);
        // Both options and the confirm button share one listener, which tells them apart by view
        // id.
        ps25.setOnClickListener(ecgpsWindowOnClickListener);
        ps50 = (TextView) rootView.findViewById(R.id.paperspeed_select_50);
        ps50.setOnClickListener(ecgpsWindowOnClickListener);
        psButton = (Button) rootView.findViewById(R.id.paperspeed_select_button);
        psButton.setOnClickListener(ecgpsWindowOnClickListener);

        // gain window button
        gain5 = (TextView) rootView.findViewById(R.id.gain_select_5);
        gain5.setOnClickListener(ecgGainWindowOnClickListener);
        gain10 = (TextView) rootView.findViewById(R.id.gain_select_10);
        gain10.setOnClickListener(ecgGainWindowOnClickListener);
        gain20 = (TextView) rootView.findViewById(R.id.gain_select_20);
        gain20.setOnClickListener(ecgGainWindowOnClickListener);
        gainButton = (Button) rootView.findViewById(R.id.gain_select_button);
        gainButton.setOnClickListener(ecgGainWindowOnClickListener);

        // Must stay after all the findViewById calls, because initView writes to every one of
        // these widgets and would hit a null field if moved earlier.
        initView();
        return rootView;
    }


    /**
     * Syncs the widgets and the windows' pending values with the stored temperature unit and the
     * ECG values held by HealthApplication; it reads no ECG preferences itself.
     */
    private void initView() {
        // 输出结果单位切换按键
        int BT_unit = getActivity().getSharedPreferences(ConstantValue.BT_SHARE_PREFERENCE, Context.MODE_PRIVATE)
                .getInt(ConstantValue.BT_UNIT,ConstantValue.BT_C);
        // With no unit stored yet, the BT_C default makes Celsius the highlighted choice.
        if (BT_unit == ConstantValue.BT_C){
            btUnitC.setTextColor(getResources().getColor(R.color.settingUnitSelected));
            btUnitF.setTextColor(getResources().getColor(R.color.settingUnitNoSelected));
            choose_bt_c.setVisibility(View.VISIBLE);
            choose_bt_f.setVisibility(View.INVISIBLE);
        }else {
            btUnitF.setTextColor(getResources().getColor(R.color.settingUnitSelected));
            btUnitC.setTextColor(getResources().getColor(R.color.settingUnitNoSelected));
            choose_bt_f.setVisibility(View.VISIBLE);
            choose_bt_c.setVisibility(View.INVISIBLE);
        }

        updataSettingVersionUI();



        // setting of ecg
        // paperspeed
        if (HealthApplication.getInstance().getEcg_time_reference() == ConstantValue.ECG_TIME_REFERENCE_25) {
            paperSpeedCur.setText("25mm/s");
            paperSpeedValue = ConstantValue.ECG_TIME_REFERENCE_25;
            ps25.setBackgroundColor(getResources().getColor(R.color.settingWindowSelected));
            ps50.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
        } else {
            paperSpeedCur.setText("50mm/s");
            paperSpeedValue = ConstantValue.ECG_TIME_REFERENCE_50;
            ps25.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
            ps50.setBackgroundColor(getResources().getColor(R.color.settingWindowSelected));
        }
        // gain
        if (HealthApplication.getInstance().getEcg_plus() == ConstantValue.ECG_PLUS_5) {
            gainCur.setText("5mm/mV");
            gainValue = ConstantValue.ECG_PLUS_5;
            gain5.setBackgroundColor(getResources().getColor(R.color.settingWindowSelected));
            gain10.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
            gain20.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
        } else if (HealthApplication.getInstance().getEcg_plus() == ConstantValue.ECG_PLUS_10) {
            gainCur.setText("10mm/mV");
            gainValue = ConstantValue.ECG_PLUS_10;
            gain10.setBackgroundColor(getResources().getColor(R.color.settingWindowSelected));
            gain5.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
            gain20.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
        } else {
            gainCur.setText("20mm/mV");
            gainValue = ConstantValue.ECG_PLUS_20;
            gain20.setBackgroundColor(getResources().getColor(R.color.settingWindowSelected));
            gain10.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
            gain5.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
        }
    }

    public void updataSettingVersionUI() {
    }

    /**
     * Applies a unit choice immediately: it swaps the text colours and the tick marks, saves
     * BT_UNIT, updates HealthApplication, and then asks MainActivity to redraw its data.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        // 点击数据结果 切换 摄氏度℃ 和 华氏度℉
        @Override
        public void onClick(View v) {
            // The editor is created before the switch, so a view id outside both cases writes
            // nothing, but MainActivity is still refreshed.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences(ConstantValue.BT_SHARE_PREFERENCE, Context.MODE_PRIVATE)
                    .edit();
            switch (v.getId()) {
                case R.id.setting_fragment_bt_unit_c:
                    btUnitC.setTextColor(getResources().getColor(R.color.settingUnitSelected));
                    btUnitF.setTextColor(getResources().getColor(R.color.settingUnitNoSelected));
                    choose_bt_c.setVisibility(View.VISIBLE);
                    choose_bt_f.setVisibility(View.INVISIBLE);
                    editor.putInt(ConstantValue.BT_UNIT,ConstantValue.BT_C);
                    editor.apply();
                    HealthApplication.getInstance().setBtUnit(ConstantValue.BT_C);
                    break;
                case R.id.setting_fragment_bt_unit_f:
                    btUnitF.setTextColor(getResources().getColor(R.color.settingUnitSelected));
                    btUnitC.setTextColor(getResources().getColor(R.color.settingUnitNoSelected));
                    choose_bt_f.setVisibility(View.VISIBLE);
                    choose_bt_c.setVisibility(View.INVISIBLE);
                    editor.putInt(ConstantValue.BT_UNIT,ConstantValue.BT_F);
                    // commit writes to storage synchronously on this thread, while apply in the
                    // Celsius branch writes in the background; in both cases the in-memory
                    // preferences see the new value at once.
                    editor.commit();
                    HealthApplication.getInstance().setBtUnit(ConstantValue.BT_F);
                    break;
            }
            // 更新数据界面UI
            ((MainActivity)getActivity()).updataUiBySettingChangeBt();
        }
    };

    /**
     * Only reveals a selection panel; the panel is hidden again by its own confirm button. Opening
     * one panel does not hide the other.
     */
    private View.OnClickListener ecgOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ecg_unit_paperspeed:
                    paperSpeedWindow.setVisibility(View.VISIBLE);
                    break;
                case R.id.ecg_unit_gain:
                    gainWindow.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    // 心电速度
    private int paperSpeedValue = ConstantValue.ECG_TIME_REFERENCE_25;// 1代表25mm/s，2代表50mm/s

    // 定义选择窗口内控件的监听回调
    private View.OnClickListener ecgpsWindowOnClickListener = new View.OnClickListener() {
        // An option tap changes only paperSpeedValue and the highlight. HealthApplication, the
        // summary text and the stored preference change only when the confirm button is pressed.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.paperspeed_select_25:
                    paperSpeedValue = ConstantValue.ECG_TIME_REFERENCE_25;
                    ps25.setBackgroundColor(getResources().getColor(R.color.settingWindowSelected));
                    ps50.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
                    break;
                case R.id.paperspeed_select_50:
                    paperSpeedValue = ConstantValue.ECG_TIME_REFERENCE_50;
                    ps25.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
                    ps50.setBackgroundColor(getResources().getColor(R.color.settingWindowSelected));
                    break;
                case R.id.paperspeed_select_button:
                    // Any pending value other than ECG_TIME_REFERENCE_25 is applied as 50mm/s.
                    if (paperSpeedValue == ConstantValue.ECG_TIME_REFERENCE_25) {
                        paperSpeedCur.setText("25mm/s");
                        HealthApplication.getInstance().setEcg_time_reference(ConstantValue.ECG_TIME_REFERENCE_25);
                    } else {
                        paperSpeedCur.setText("50mm/s");
                        HealthApplication.getInstance().setEcg_time_reference(ConstantValue.ECG_TIME_REFERENCE_50);
                    }
                    // Saved as an int under ECG_TIME_REFERENCE. initView does not read this key
                    // back; it takes the value from HealthApplication.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences(ConstantValue.ECG_SHARE_PREFERENCE, Context.MODE_PRIVATE)
                            .edit();
                    editor.putInt(ConstantValue.ECG_TIME_REFERENCE, paperSpeedValue);
                    editor.apply();

                    // INVISIBLE hides the panel but keeps the space it takes up in the layout,
                    // unlike GONE.
                    paperSpeedWindow.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    // 心电增益
    private double gainValue = ConstantValue.ECG_PLUS_10;// 0.5f 代表 5mm/mV，1.0f代表10mm/mV，2.0f 代表 20mm/mV

    /**
     * Works like the paper-speed listener: option taps update only gainValue and its highlight,
     * and the confirm button applies, saves and hides.
     */
    private View.OnClickListener ecgGainWindowOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gain_select_5:
                    gainValue = ConstantValue.ECG_PLUS_5;
                    gain5.setBackgroundColor(getResources().getColor(R.color.settingWindowSelected));
                    gain10.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
                    gain20.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
                    break;
                case R.id.gain_select_10:
                    gainValue = ConstantValue.ECG_PLUS_10;
                    gain10.setBackgroundColor(getResources().getColor(R.color.settingWindowSelected));
                    gain5.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
                    gain20.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
                    break;
                case R.id.gain_select_20:
                    gainValue = ConstantValue.ECG_PLUS_20;
                    gain20.setBackgroundColor(getResources().getColor(R.color.settingWindowSelected));
                    gain10.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
                    gain5.setBackgroundColor(getResources().getColor(R.color.settingWindowUnSelected));
                    break;
                case R.id.gain_select_button:
                    // Exact == on doubles is sound here because gainValue is only ever assigned
                    // these same ECG_PLUS constants.
                    if (gainValue == ConstantValue.ECG_PLUS_5) {
                        gainCur.setText("5mm/mV");
                        HealthApplication.getInstance().setEcg_plus(ConstantValue.ECG_PLUS_5);
                    } else if (gainValue == ConstantValue.ECG_PLUS_10) {
                        gainCur.setText("10mm/mV");
                        HealthApplication.getInstance().setEcg_plus(ConstantValue.ECG_PLUS_10);
                    } else {
                        gainCur.setText("20mm/mV");
                        HealthApplication.getInstance().setEcg_plus(ConstantValue.ECG_PLUS_20);
                    }
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences(ConstantValue.ECG_SHARE_PREFERENCE, Context.MODE_PRIVATE)
                            .edit();
                    // putFloat narrows the double, so the ECG_PLUS key always holds a float, and
                    // whatever reads it gets the narrowed value.
                    editor.putFloat(ConstantValue.ECG_PLUS, (float) gainValue);
                    editor.apply();
                    // Hiding the panel comes last, after HealthApplication and the preference have
                    // both been updated.
                    gainWindow.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };


}
