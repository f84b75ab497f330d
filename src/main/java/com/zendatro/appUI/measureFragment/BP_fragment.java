package com.zendatro.appUI.measureFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.appUI.customerClass.BaseFragment;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;
import com.zendatro.whealthService.Protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The blood pressure page: its button starts or stops the cuff through the service; the reading
 * the device reports is shown and saved to the history.
 */
public class BP_fragment extends BaseFragment {

	private TextView resultView;
	private Button testButton;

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
					bpCommand(Protocol.BP_START_PWM_CHARGING_GAS_ARM);
					testButton.setText(R.string.button_test_stop);
				}
			}
		});
		return view;
	}

	public void setBpResult(int systolic, int diastolic, int hr) {
		resultView.setText(systolic + "/" + diastolic + " " + getString(R.string.historyItemBP_unit)
				+ "\n" + hr + " " + getString(R.string.historyMoudleFragmentDataUnitHR));
		HealthDateBaseHelper.getInstence().addRecordBp(null, null,
				new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()), systolic, diastolic, hr);
		notifyDbChange(0);
		testEnd();
	}

	/**
	 * The cuff leaks: the measurement ends with a warning.
	 */
	public void louqi_warn() {
		Toast.makeText(getActivity(), R.string.leak_and_check, Toast.LENGTH_LONG).show();
		testEnd();
	}

	@Override
	public void bleDisconnectedDeal() {
		testEnd();
	}

	@Override
	public void stopByCharing() {
		bpCommand(Protocol.BP_STOP_CHARGING_GAS);
		testEnd();
	}

	private void bpCommand(byte command) {
		((MainActivity) getActivity()).mBleService.mCommunicate.generatePack(
				Protocol.BLOOD_PRESSURE, new byte[] { command });
	}

	private void testEnd() {
		HealthApplication.getInstance().setMeasuring(false);
		testButton.setText(R.string.button_test_start);
	}
}
