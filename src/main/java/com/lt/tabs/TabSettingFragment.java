/*
 * Settings tab that acts as its own DataCallback: row codes reach onAction, which writes a unit or
 * mode straight to the MeasureStore singleton, opens a picker dialog or opens a page. A picker is
 * a second binding over the same store, and its callback captures the row code so onPicked knows
 * whether an index means speed or gain. The dialog is kept in picker so onPicked can close it.
 */
package com.lt.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;

import app.data.measure.MeasureStore;
import app.databinding.SettingsBinding;
import app.handler.DataCallback;

import com.zendatro.healthmonitor.R;
import com.lt.base.BaseFragment;
import com.lt.healthmonitor.MainActivity;

import span.UrlSpanFactory;

/**
 * 设置页：温度/血糖单位、心电纸速/增益、低性能模式、反馈、关于。每项设置都存入 MeasureStore。
 */
public class TabSettingFragment extends BaseFragment implements DataCallback {
    /**
     * The ECG paper speed or gain picker while it is showing.
     */
    public AlertDialog picker;

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SettingsBinding binding = inflateBinding(inflater, container, R.layout.fragment_tab_setting);
        binding.setVariable(2, MeasureStore.getInstance());
        // The cast needs MainActivity as the host; any other activity throws ClassCastException
        // here.
        binding.setVariable(4, ((MainActivity) requireActivity()).connectionState);
        binding.setVariable(49, this);
        // The binding shows view_privacy only while the privacy default is not granted.
        binding.mRoot.setOnClickListener(v -> openWebsite(R.string.privacy_protection_instructions, R.string.config_url_privacy));
        return binding;
    }

    // 设置卡片的点击：0/1 ℃/℉，2/3 血糖单位（2 为旧单位），4 纸速，5 增益，6 低性能模式，7 反馈
    @Override
    public void onAction(int code) {
        MeasureStore store = MeasureStore.getInstance();
        switch (code) {
            case 0:
            case 1:
                // The boolean comes from the code itself: code 1 stores true and code 0 stores
                // false.
                store.setTempF(code == 1);
                break;
            case 2:
            case 3:
                // Here the lower code means true: code 2 stores the old unit and code 3 the other
                // one.
                store.setBgOldUnit(code == 2);
                break;
            case 4:
                showPicker(code, R.layout.dialog_ecg_pager_speed_list);
                break;
            case 5:
                showPicker(code, R.layout.dialog_ecg_gain_list);
                break;
            case 6:
                // Flips whatever value the store currently holds.
                store.setLowPerformance(!store.getLowPerformance().get());
                break;
            case 7:
                openWebsite(R.string.user_feedback, R.string.config_url_feedback);
                break;
        }
    }

    // 选择框显示 MeasureStore 当前的值，选中一项即保存并关闭
    public void showPicker(int code, int layoutId) {
        ViewDataBinding pickerBinding = inflateBinding(getLayoutInflater(), null, layoutId);
        pickerBinding.setVariable(2, MeasureStore.getInstance());
        pickerBinding.setVariable(49, (DataCallback) option -> onPicked(code, option));
        // Each call replaces picker, so onPicked dismisses the most recent dialog.
        picker = new AlertDialog.Builder(requireContext()).setView(pickerBinding.getRoot()).show();
    }

    /**
     * option is the index of the row picked: 25/50 mm/s for code 4, 5/10/20 mm/mV for code 5; 99
     * only closes the picker.
     */
    public void onPicked(int code, int option) {
        if (option != 99) {
            // For code 4, option 0 gives 25 and any other option gives 50. For other codes the
            // option indexes {5, 10, 20}, so option 2 stores 20.
            if (code == 4)
                MeasureStore.getInstance().setPagerSpeed(option == 0 ? 25 : 50);
            else
                MeasureStore.getInstance().setGain(new int[]{5, 10, 20}[option]);
        }
        // Also reached for 99, so every pick closes the dialog.
        picker.dismiss();
    }

    // 在 FrameActivity 中打开网页，与隐私说明里的链接相同
    public void openWebsite(int titleId, int urlId) {
        UrlSpanFactory.create(getString(titleId), getString(urlId)).onClick(requireView());
    }
}
