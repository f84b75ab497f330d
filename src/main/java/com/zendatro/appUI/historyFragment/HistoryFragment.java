/*
 * Lists three fixed history categories (blood pressure, temperature, ECG), building each row from
 * the matching provider's item view. Tapping a row passes its position to
 * MainActivity.set_history_content_fragment. When the view is created, it starts background
 * threads that receive the adapter and the activity for the temperature and blood-pressure
 * queries. The oxygen and heart-rate notify methods start similar threads. The ECG notify method
 * only calls notifyDataSetChanged on the calling thread.
 */
package com.zendatro.appUI.historyFragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.activity.MainActivity;
import com.zendatro.appUI.customerClass.ConstantValue;
import com.zendatro.appUI.historyFragment.indexFactory.HistoryIndexItemView;
import com.zendatro.appUI.historyFragment.indexFactory.HistoryIndexQueryDBRunnableBP;
import com.zendatro.appUI.historyFragment.indexFactory.HistoryIndexQueryDBRunnableBT;
import com.zendatro.appUI.historyFragment.indexFactory.HistoryIndexQueryDBRunnableHR;
import com.zendatro.appUI.historyFragment.indexFactory.HistoryIndexQueryDBRunnableOX;
import com.zendatro.appUI.historyFragment.indexFactory.HistroyIndexProviderBP;
import com.zendatro.appUI.historyFragment.indexFactory.HistroyIndexProviderBT;
import com.zendatro.appUI.historyFragment.indexFactory.HistroyIndexProviderECG;
import com.zendatro.healthmonitor.R;

public class HistoryFragment extends Fragment {
	private static final String TAG = "HistoryFragment";

	/**
	 * Set only in onCreateView, so the notify methods must not run before the view exists, or they
	 * receive null.
	 */
	private historyItemAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_history, null);

		ListView listView = (ListView) view
				.findViewById(R.id.fragment_history_listView);
		mAdapter = new historyItemAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(mListerner);

		// Both queries start after mAdapter is assigned, because each runnable is handed the
		// adapter it will update.
		historyNotifyDateSetChangeBT();
		historyNotifyDateSetChangeBP();
		
		return view;
	}

	AdapterView.OnItemClickListener mListerner = new AdapterView.OnItemClickListener() {

		// The position order 0/1/2 matches the order HistoryContentFragment.setModule uses for
		// blood pressure, temperature and ECG.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			((MainActivity) getActivity()).set_history_content_fragment(position);
		}

	};

	private class historyItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count is fixed at three; getItem returns null because each row is built from
			// its position alone.
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HistoryIndexItemView view;
			// An empty placeholder view is returned for positions outside 0–2; convertView is
			// ignored, so every call builds a new row.
			View creat = new View(getActivity());
			switch (position) {
			case 0:
				view = new HistroyIndexProviderBP().produce();
				creat = view.creatView(getActivity(),
						getActivity().getLayoutInflater(),
						getString(R.string.historyItemBP),
						getString(R.string.historyItemBP_unit));
				break;
			case 1:
				// The unit string is chosen on each getView call from the app's temperature
				// setting, so a unit change appears the next time the list redraws.
				view = new HistroyIndexProviderBT().produce();
				// 温度单位
				if (HealthApplication.getInstance().getBtUnit() == ConstantValue.BT_C)
					creat = view.creatView(getActivity(),
							getActivity().getLayoutInflater(),
							getString(R.string.historyItemBT),
							getString(R.string.historyItemBT_unit_c));
				else
					creat = view.creatView(getActivity(),
							getActivity().getLayoutInflater(),
							getString(R.string.historyItemBT),
							getString(R.string.historyItemBT_unit_f));
				break;
			case 2:
				// The ECG row passes null as its unit text.
				view = new HistroyIndexProviderECG().produce();
				creat = view.creatView(getActivity(),
						getActivity().getLayoutInflater(),
						getString(R.string.historyItemECG), null);
				break;
			default:
				break;
			}
			return creat;
		}

	}

	/** 历史数据-体温-通知更新ListView */
	public void historyNotifyDateSetChangeBT() {
		// Each call starts a new thread, so repeated calls can run at the same time; getActivity()
		// must not be null here, so the fragment must be attached.
		new Thread(new HistoryIndexQueryDBRunnableBT(mAdapter, getActivity()))
				.start();
	}

	/** 历史数据-血压-通知更新ListView */
	public void historyNotifyDateSetChangeBP() {
		new Thread(new HistoryIndexQueryDBRunnableBP(mAdapter, getActivity()))
				.start();
	}

	/** 历史数据-血氧-通知更新ListView */
	public void historyNotifyDateSetChangeOX() {
		new Thread(new HistoryIndexQueryDBRunnableOX(mAdapter, getActivity()))
				.start();
	}

	/** 历史数据-心率-通知更新ListView */
	public void historyNotifyDateSetChangeHR() {
		new Thread(new HistoryIndexQueryDBRunnableHR(mAdapter, getActivity()))
				.start();
	}

	/** 历史数据-ECG-通知更新ListView */
	public void historyNotifyDateSetChangeEcg() {
		Log.e(TAG, "history ecg");
		// Touches the adapter directly instead of starting a thread, so it should be called from
		// the main thread.
		mAdapter.notifyDataSetChanged();
	}

}
