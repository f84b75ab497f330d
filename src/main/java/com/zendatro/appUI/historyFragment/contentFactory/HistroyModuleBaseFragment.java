/*
 * Inflates the shared history-module layout and keeps its title, unit, trend and list views in
 * package-visible fields. A subclass calls this onCreateView first, then fills those views and
 * sets the list adapter.
 */
package com.zendatro.appUI.historyFragment.contentFactory;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendatro.healthmonitor.R;

public abstract class HistroyModuleBaseFragment extends Fragment {
	private final static String TAG = "HistroyModuleBaseFragment";
	TextView titleTextView;
	TextView unitTextView;
	TextView trend;
	ListView listView;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The layout is inflated with no parent, so the returned rootView is what each subclass
		// hands back to the fragment manager.
		rootView = inflater.inflate(R.layout.fragment_history_module, null);

		titleTextView = (TextView) rootView.findViewById(R.id.history_module_title);
		unitTextView = (TextView) rootView.findViewById(R.id.history_module_data_unit);
		listView = (ListView) rootView.findViewById(R.id.history_module_listView);
		trend = (TextView) rootView.findViewById(R.id.history_module_trend);

		return rootView;
	}

	/**
	 * Implementations re-query their records and refresh the list. Each implementation returns at
	 * once if onCreateView has not yet built its adapter.
	 */
	public abstract void notityAdapter();

}
