package com.zendatro.appUI.measureFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.customerClass.ConstantValue;
import com.zendatro.healthmonitor.R;

/**
 * The main menu: ECG, blood pressure and temperature. A tap hands the item's id to the activity.
 */
public class main_fragment extends Fragment {

	public interface MainItemSelectedListener {
		/**
		 * @param position the id of the item tapped: R.id.main_ecg, main_bp or main_bt
		 */
		void MainItemSelected(int position);
	}

	private TextView btItem;

	/**
	 * The host activity must implement MainItemSelectedListener, or the cast fails with
	 * ClassCastException.
	 */
	private View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			((MainItemSelectedListener) getActivity()).MainItemSelected(view.getId());
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		view.findViewById(R.id.main_ecg).setOnClickListener(mListener);
		view.findViewById(R.id.main_bp).setOnClickListener(mListener);
		btItem = (TextView) view.findViewById(R.id.main_bt);
		btItem.setOnClickListener(mListener);
		// initBtUnit needs the view, since btItem is only set here. Call it again after the unit
		// changes.
		initBtUnit();
		return view;
	}

	/**
	 * The temperature item names the unit the settings chose.
	 */
	public void initBtUnit() {
		int unit = HealthApplication.getInstance().getBtUnit() == ConstantValue.BT_F
				? R.string.historyItemBT_unit_f : R.string.historyItemBT_unit_c;
		btItem.setText(getString(R.string.historyItemBT) + " (" + getString(unit) + ")");
	}
}
