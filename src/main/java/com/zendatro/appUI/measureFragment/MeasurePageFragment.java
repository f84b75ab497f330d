package com.zendatro.appUI.measureFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.customerClass.BaseFragment;
import com.zendatro.healthmonitor.R;

/**
 * A measurement page of the main menu: the result, and a button that starts the page's test, or
 * stops the running one.
 */
public abstract class MeasurePageFragment extends BaseFragment {

	protected TextView resultView;
	private Button testButton;

	/**
	 * Sends the command that starts this page's test.
	 */
	protected abstract void startTest();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_page, container, false);
		resultView = (TextView) view.findViewById(R.id.item_page_result);
		testButton = (Button) view.findViewById(R.id.item_page_button);
		testButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The measuring flag lives in HealthApplication. While it is set, a tap on any
				// page stops instead of starting.
				if (HealthApplication.getInstance().getMeasuring()) {
					stopByCharing();
				} else if (startTestCondition()) {
					startTest();
					testButton.setText(R.string.button_test_stop);
				}
			}
		});
		return view;
	}

	@Override
	public void bleDisconnectedDeal() {
		// A lost connection ends the test and resets the button.
		testEnd();
	}

	protected void testEnd() {
		// Clearing the flag lets the next tap start a test.
		HealthApplication.getInstance().setMeasuring(false);
		testButton.setText(R.string.button_test_start);
	}
}
