package com.zendatro.appUI.measureFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.appUI.customerClass.BaseFragment;
import com.zendatro.appUI.customerClass.ConstantValue;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;
import com.zendatro.whealthService.OnBLEService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The temperature page: its button starts or stops a reading through the service; the body
 * temperature the device reports (in Celsius) is shown in the chosen unit and saved to the history.
 */
public class BT_fragment extends BaseFragment {

	private TextView resultView;
	private Button testButton;
	/**
	 * The last reading in Celsius, null before the first.
	 */
	private Double temperature;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_page, container, false);
		resultView = (TextView) view.findViewById(R.id.item_page_result);
		testButton = (Button) view.findViewById(R.id.item_page_button);
		testButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (HealthApplication.getInstance().getMeasuring()) {
					stopByCharing();
				} else if (startTestCondition()) {
					OnBLEService service = ((MainActivity) getActivity()).mBleService;
					service.mBt_task.btInit();
					service.mBt_task.startBtTest();
					testButton.setText(R.string.button_test_stop);
				}
			}
		});
		initBtUnit();
		return view;
	}

	/**
	 * @param bodyTemp the body temperature; the environment and raw sensor values are not shown
	 */
	public void set_bt_result(double bodyTemp, double environmentTemp, double originalTemp) {
		temperature = bodyTemp;
		initBtUnit();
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
			resultView.setText(String.format("%.1f %s", fahrenheit ? temperature * 1.8 + 32 : temperature, unit));
		}
	}

	@Override
	public void bleDisconnectedDeal() {
		testEnd();
	}

	@Override
	public void stopByCharing() {
		((MainActivity) getActivity()).mBleService.mBt_task.stop();
		testEnd();
	}

	private void testEnd() {
		HealthApplication.getInstance().setMeasuring(false);
		testButton.setText(R.string.button_test_start);
	}
}
