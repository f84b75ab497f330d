/*
 * Shows one of three history detail screens (blood pressure, temperature or ECG) chosen by an
 * index. setCurrentItem stores that index before the view exists. onCreateView then builds new
 * module fragments and swaps the chosen one into the history content container through the
 * activity's fragment manager.
 */
package com.zendatro.appUI.historyFragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendatro.appUI.historyFragment.contentFactory.HistroyModuleBaseFragment;
import com.zendatro.appUI.historyFragment.contentFactory.HistroyModuleFragmentBP;
import com.zendatro.appUI.historyFragment.contentFactory.HistroyModuleFragmentBT;
import com.zendatro.appUI.historyFragment.contentFactory.HistroyModuleFragmentECG;
import com.zendatro.healthmonitor.R;

public class HistoryContentFragment extends Fragment {
	private static final String TAG = "HisContentFragment";

	/**
	 * Defaults to 0, which shows the blood-pressure module when setCurrentItem is never called.
	 */
	private int currentItem = 0;

	public void setCurrentItem(int item) {
		currentItem = item;
	}

	@Override
	public View onCreateView(LayoutInflater infalter, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(infalter, container, savedInstanceState);
		View view = infalter.inflate(R.layout.fragment_history_content, null);

		// Must run before setModule, or the replace would be given a null fragment.
		initModule();
		setModule(currentItem);

		return view;
	}

	public HistroyModuleBaseFragment moduleBT;
	public HistroyModuleBaseFragment moduleBP;
	public HistroyModuleBaseFragment moduleECG;

	private void initModule() {
		moduleBT = new HistroyModuleFragmentBT();
		moduleBP = new HistroyModuleFragmentBP();
		moduleECG = new HistroyModuleFragmentECG();
	}

	public void setModule(int item) {
		// Index order is 0 = blood pressure, 1 = temperature, 2 = ECG; any other value leaves the
		// container as it is.
		switch (item) {
		case 0:
			fragmentReplace(moduleBP);
			break;
		case 1:
			fragmentReplace(moduleBT);
			break;
		case 2:
			fragmentReplace(moduleECG);
			break;
		default:
			break;
		}
	}

	private void fragmentReplace(Fragment f) {
		// commit() only schedules the transaction, so it runs after onCreateView has returned the
		// inflated layout that holds the container id.
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_history_content_container, f).commit();
	}

}
