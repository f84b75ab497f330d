/*
 * Abstract fragment base that gates the start of a measurement on app-wide state held by
 * HealthApplication, and lets subclasses react to Bluetooth disconnection and charging stops.
 * startTestCondition checks the connection, then charging, then battery level. It shows a toast
 * for the first check that fails, and only when all pass does it mark the application as
 * measuring. notifyDbChange hands a history update to MainActivity.
 */
package com.zendatro.appUI.customerClass;

import androidx.fragment.app.Fragment;
import android.widget.Toast;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.healthmonitor.R;

public abstract class BaseFragment extends Fragment {

	public abstract void bleDisconnectedDeal();

	public abstract void stopByCharing();

	/**
	 * 测量预先条件检测（蓝牙已连接，电池没有充电，电池电量大于10）
	 */
	protected boolean startTestCondition() {
		if (!HealthApplication.getInstance().getBleConnected()) {
			/** 蓝牙没有连接 */
			Toast.makeText(getActivity(), R.string.button_ble_not_connected,
					Toast.LENGTH_SHORT).show();
			return ConstantValue.TEST_BUTTON_STOP;
		}
		if (HealthApplication.getInstance().isBatteryCharging()) {
			/** 电池正在充电 */
			int num = HealthApplication.getInstance().getBatteryValue();
			Toast.makeText(
					getActivity(),
					(num == 100) ? R.string.power_full : R.string.charging,
					Toast.LENGTH_SHORT).show();
			return ConstantValue.TEST_BUTTON_STOP;
		}

		if (HealthApplication.getInstance().getBatteryValue() < 10) {
			/** 电池电量小于10 */
			Toast.makeText(getActivity(), R.string.low_power,
					Toast.LENGTH_SHORT).show();
			return ConstantValue.TEST_BUTTON_STOP;
		}
		HealthApplication.getInstance().setMeasuring(true);
		return ConstantValue.TEST_BUTTON_START;
	}

	protected void notifyDbChange(final int item) {
		// Posting to the UI thread lets callers on background threads trigger the update; the cast
		// requires the host activity to be a MainActivity.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				((MainActivity) getActivity()).updateHistoryDateSetChange(item);
			}
		});
	}
}
