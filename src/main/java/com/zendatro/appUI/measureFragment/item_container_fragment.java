package com.zendatro.appUI.measureFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zendatro.healthmonitor.R;

/**
 * Holds the measurement page chosen from the main menu: 0 blood pressure, 1 temperature. Both
 * pages exist from the start, since the activity hands results to them.
 */
public class item_container_fragment extends Fragment {

	public BP_fragment bpFragment = new BP_fragment();
	public BT_fragment btFragment = new BT_fragment();

	/**
	 * Starts on blood pressure.
	 */
	private int currentItem = 0;

	/**
	 * Read when the view is created, so call it before the fragment is shown.
	 */
	public void setCurrentItem(int item) {
		currentItem = item;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_container, container, false);
		// The page is replaced each time the view is made, so it follows currentItem at that
		// moment.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.item_container, currentPage()).commit();
		return view;
	}

	private MeasurePageFragment currentPage() {
		// Any value other than 1 gives the blood pressure page.
		return currentItem == 1 ? btFragment : bpFragment;
	}

	/**
	 * The device started charging: the running measurement ends.
	 */
	public void chargintStop() {
		// Only the page being shown is told.
		currentPage().stopByCharing();
	}

	public void bleDisconnectedDeal() {
		currentPage().bleDisconnectedDeal();
	}
}
