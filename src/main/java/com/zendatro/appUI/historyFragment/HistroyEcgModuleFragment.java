/*
 * Lists stored ECG measurement results and opens a trend screen for the tapped row. onCreateView
 * runs the result query once and gives the cursor to EcgCursorAdapter, which formats each row.
 * notityAdapter runs the same query again and swaps the new cursor in. A tap reads the row's shown
 * measure time, finds that record's id, reads the record's data to get its belong value, and
 * passes only that value to EcgHistoryTrendActivity. mAdapter is shared by all three paths and
 * stays null until the first onCreateView.
 */
package com.zendatro.appUI.historyFragment;

import static com.zendatro.appUI.database.DateBaseConstant.*;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendatro.appUI.activity.history.EcgHistoryTrendActivity;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;

public class HistroyEcgModuleFragment extends Fragment {
	private static final String TAG = "HisEcgModuleFragment";

	/**
	 * Column names are paired by position with the view ids in to; SimpleCursorAdapter copies
	 * column i into view i before bindView overwrites them.
	 */
	private String[] fromECG = {COLUMNS_MESSAGE_TIME, COLUMNS_ECG_MESSAGE_TIME_COUNTS,
			COLUMNS_ECG_RR_MAX, COLUMNS_ECG_RR_MIN, COLUMNS_ECG_MOOD,
			COLUMNS_ECG_AVGHR, COLUMNS_ECG_HRV, COLUMNS_ECG_BR};
	private int[] to = {R.id.history_module_ecg_listView_item_measureTime, R.id.history_module_ecg_listView_item_measureTimeCounts,
			R.id.ecg_moudule_RR_MAX, R.id.ecg_moudule_RR_MIN, R.id.ecg_moudule_mood, R.id.ecg_moudule_avghr, R.id.ecg_moudule_hrv,
			R.id.ecg_moudule_br};

	/**
	 * Null until onCreateView runs, so notityAdapter does nothing before the list exists.
	 */
	EcgCursorAdapter mAdapter = null;
	AdapterView.OnItemClickListener mListerner = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The shown measure time is the only key back to the database row, so this lookup
			// relies on bindView writing COLUMNS_MESSAGE_TIME into this view unchanged. With "like
			// ?" and no wildcards the whole time string must match, and only the first matching
			// row is used.
			TextView measuretime = (TextView) view.findViewById(R.id.history_module_ecg_listView_item_measureTime);
			String time = measuretime.getText().toString();
			Cursor cursor = HealthDateBaseHelper.getInstence().getRecordEcgDataID(COLUMNS_MESSAGE_TIME + " like ?",
					new String[]{time});
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int id_ecg = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID));

				// A second query by the found id gives the data row that holds the belong value
				// the trend screen needs.
				Cursor data_cursor = HealthDateBaseHelper.getInstence().getAllRecordEcgDataById(id_ecg);
				if (data_cursor.getCount() > 0) {
					data_cursor.moveToFirst();
					int belong = data_cursor.getInt(data_cursor.getColumnIndex(COLUMNS_ECG_DATA_BELONG));
					Intent intent = new Intent(getActivity(), EcgHistoryTrendActivity.class);
					intent.putExtra(EcgHistoryTrendActivity.TABLE_COL_BELONG, belong);
					startActivity(intent);
				}
				// Both cursors are closed whether or not the activity was started.
				data_cursor.close();

			}
			cursor.close();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_history_ecg_module, null);
		ListView listView = (ListView) view.findViewById(R.id.fragment_history_module_ecg);

		Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordEcgResult();
		// The adapter takes this cursor and keeps it until changeCursor closes it. Flags 0
		// registers no content observer, so new records show only after notityAdapter runs.
		mAdapter = new EcgCursorAdapter(getActivity().getApplicationContext(), R.layout.history_module_ecg_listview_item, cursor, fromECG, to, 0);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(mListerner);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// changeCursor closes the list's cursor; onCreateView opens a new one.
		mAdapter.changeCursor(null);
	}

	public void notityAdapter() {
		Log.e(TAG, "history data ecg");

		if (mAdapter == null)
			return;

		// The query runs off the main thread; the swap is posted to it, and changeCursor closes the
		// cursor it replaces.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Cursor cursor = HealthDateBaseHelper.getInstence().getAllRecordEcgResult();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						mAdapter.changeCursor(cursor);
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	private class EcgCursorAdapter extends SimpleCursorAdapter {

		private EcgCursorAdapter(Context context, int layout, Cursor c,
								 String[] from, int[] to, int flags) {
			super(context, layout, c, from, to, flags);

		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// The superclass first fills every mapped view from the cursor, including raw
			// milliseconds in the duration view. The lines below overwrite each of them.
			super.bindView(view, context, cursor);
			if (view == null) {
				view = getActivity().getLayoutInflater().inflate(
						R.layout.history_module_ecg_listview_item, null);
			}

			TextView rrmax = (TextView) view.findViewById(R.id.ecg_moudule_RR_MAX);
			TextView rrmin = (TextView) view.findViewById(R.id.ecg_moudule_RR_MIN);
			TextView mood = (TextView) view.findViewById(R.id.ecg_moudule_mood);
			TextView avghr = (TextView) view.findViewById(R.id.ecg_moudule_avghr);
			TextView hrv = (TextView) view.findViewById(R.id.ecg_moudule_hrv);
			TextView br = (TextView) view.findViewById(R.id.ecg_moudule_br);

			TextView time = (TextView) view.findViewById(R.id.history_module_ecg_listView_item_measureTime);
			TextView count = (TextView) view.findViewById(R.id.history_module_ecg_listView_item_measureTimeCounts);

			time.setText(cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME)));
			rrmax.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_RR_MAX)) + "");
			rrmin.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_RR_MIN)) + "");
			mood.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_MOOD)) + "");
			avghr.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_AVGHR)) + "");
			hrv.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_HRV)) + "");
			br.setText(cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_BR)) + "");

			// measurement duration is stored in milliseconds
			int time_ms = cursor.getInt(cursor.getColumnIndex(COLUMNS_ECG_MESSAGE_TIME_COUNTS));
			// Integer division truncates. For example, 125999 ms gives 125 s, which is 2 min,
			// shown as "2min 5s"; 45000 ms gives 45 s and 0 min, shown as "45s".
			int time_sec = time_ms / 1000;
			int time_min = time_sec / 60;
			if (0 == time_min) {
				count.setText(time_sec % 60 + "s");
			} else {
				count.setText(time_min + "min " + time_sec % 60 + "s");
			}
		}

	}
}
