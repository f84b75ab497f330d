package com.zendatro.appUI.measureFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.appUI.customerClass.ConstantValue;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;
import com.zendatro.whealthService.OnBLEService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The temperature page: it starts or stops a reading through the service; the body temperature
 * the device reports (in Celsius) is shown in the chosen unit and saved to the history.
 */
public class BT_fragment extends MeasurePageFragment {

	/**
	 * The last reading in Celsius, null before the first.
	 */
	private Double temperature;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Runs after super has found resultView, and again each time the view is made, so the unit
		// is always current.
		initBtUnit();
		return view;
	}

	@Override
	protected void startTest() {
		OnBLEService service = ((MainActivity) getActivity()).mBleService;
		// btInit runs before every test, not only the first.
		service.mBt_task.btInit();
		service.mBt_task.startBtTest();
	}

	/**
	 * @param bodyTemp the body temperature; the environment and raw sensor values are not shown
	 */
	public void set_bt_result(double bodyTemp, double environmentTemp, double originalTemp) {
		// Set before initBtUnit, which reads it.
		temperature = bodyTemp;
		initBtUnit();
		// The history always holds Celsius, whatever unit is shown.
		HealthDateBaseHelper.getInstence().addRecordBt(null, null,
				new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()), bodyTemp);
		notifyDbChange(1);
		testEnd();
	}

	/**
	 * Shows the last reading, if any, in the unit the settings chose.
	 */
	public void initBtUnit() {
		boolean fahrenheit = HealthApplication.getInstance().getBtUnit() == ConstantValue.BT_F;
		String unit = getString(fahrenheit ? R.string.historyItemBT_unit_f : R.string.historyItemBT_unit_c);
		if (temperature == null) {
			resultView.setText(unit);
		} else {
			// 36.6 °C shows as 36.6 * 1.8 + 32 = 97.88, so "97.9". String.format uses the default
			// locale, so the decimal mark can be a comma.
			resultView.setText(String.format("%.1f %s", fahrenheit ? temperature * 1.8 + 32 : temperature, unit));
		}
	}

	@Override
	public void stopByCharing() {
		((MainActivity) getActivity()).mBleService.mBt_task.stop();
		testEnd();
	}
}
