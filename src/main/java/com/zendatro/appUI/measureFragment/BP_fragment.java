package com.zendatro.appUI.measureFragment;

import android.widget.Toast;

import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;
import com.zendatro.whealthService.Protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The blood pressure page: it starts or stops the cuff through the service; the reading the
 * device reports is shown and saved to the history.
 */
public class BP_fragment extends MeasurePageFragment {

	@Override
	protected void startTest() {
		bpCommand(Protocol.BP_START_PWM_CHARGING_GAS_ARM);
	}

	public void setBpResult(int systolic, int diastolic, int hr) {
		resultView.setText(systolic + "/" + diastolic + " " + getString(R.string.historyItemBP_unit)
				+ "\n" + hr + " " + getString(R.string.historyMoudleFragmentDataUnitHR));
		// Stored as "yyyy/MM/dd HH:mm:ss", the form TimeUtil cuts labels from.
		HealthDateBaseHelper.getInstence().addRecordBp(null, null,
				new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()), systolic, diastolic, hr);
		notifyDbChange(0);
		// Saving comes first. testEnd then clears the measuring flag and resets the button.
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
	public void stopByCharing() {
		// The stop command is sent before the page resets.
		bpCommand(Protocol.BP_STOP_CHARGING_GAS);
		testEnd();
	}

	/**
	 * Every cuff command goes as a one-byte payload under Protocol.BLOOD_PRESSURE.
	 */
	private void bpCommand(byte command) {
		((MainActivity) getActivity()).mBleService.mCommunicate.generatePack(
				Protocol.BLOOD_PRESSURE, new byte[] { command });
	}
}
