/*
 * Shows one kind of stored measurement history, blood pressure when item is 0 or body temperature
 * when it is 1, as a list with a title, a unit and a trend link. The host must call setItem and
 * initTextViewString before onCreateView, which reads item to pick the query and columns in
 * setSCAdapter and shows the title and unit. SCAdapter formats each row's time and value and sets
 * a status label from fixed thresholds. The trend link opens the trend activity for the item, and
 * notityAdapter queries again for the same item and swaps the cursor on the main thread.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.activity.history.BpHistoryTrendActivity;
import com.zendatro.appUI.activity.history.BtHistoryTrendActivity;
import com.zendatro.appUI.customerClass.ConstantValue;
import com.zendatro.appUI.database.HealthDateBaseHelper;
import com.zendatro.healthmonitor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HistroyModuleFragment extends Fragment {
	private static final String TAG = "HistroyModuleFragment";
	private String title = "";
	private String unit = "";
	/**
	 * 0 selects blood pressure and 1 body temperature. Any other value leaves mAdapter null, so
	 * the list gets no adapter, the trend link does nothing and notityAdapter returns at once.
	 */
	private int item;

	private SCAdapter mAdapter = null;
	private String[] fromBP = {COLUMNS_MESSAGE_TIME,
			COLUMNS_SYSTOLIC,
			COLUMNS_DIASTOLIC};
	private String[] fromBT = {COLUMNS_MESSAGE_TIME,
			COLUMNS_BT_VALUE};
	private String[] fromOX = {COLUMNS_MESSAGE_TIME,
			COLUMNS_OX_VALUE};
	private String[] fromHR = {COLUMNS_MESSAGE_TIME,
			COLUMNS_HEAR_RATE_BP};
	/**
	 * Both column sets in use map onto these two views, but SCAdapter.bindView sets them itself,
	 * along with a status view not listed here.
	 */
	private int[] to = {R.id.history_module_listView_item_measureTime,
			R.id.history_module_listView_item_data};

	public HistroyModuleFragment() {
	}


	/**
	 * Read when the view is created, and read again by the trend link, notityAdapter and every
	 * bindView call.
	 */
	public void setItem(int position) {
		this.item = position;
	}

	/**
	 * These strings are copied into the views only in onCreateView, so calling this later does not
	 * change a view already shown.
	 */
	public void initTextViewString(String titleString, String UnitString) {
		this.title = titleString;
		this.unit = UnitString;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_history_module, null);

		TextView tview = (TextView) view.findViewById(R.id.history_module_title);
		tview.setText(title);
		tview = (TextView) view.findViewById(R.id.history_module_data_unit);
		tview.setText(unit);

		ListView listView = (ListView) view.findViewById(R.id.history_module_listView);
		setSCAdapter(listView);

		tview = (TextView) view.findViewById(R.id.history_module_trend);
		tview.setOnClickListener(mListener);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// changeCursor closes the list's cursor; onCreateView opens a new one.
		if (mAdapter != null)
			mAdapter.changeCursor(null);
	}

	private View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Items 0 and 1 open their matching trend activity; any other item opens nothing.
			switch (item) {
				case 0:
					Intent intent = new Intent(getActivity(), BpHistoryTrendActivity.class);
					startActivity(intent);
					break;
				case 1:
					Intent btintent = new Intent(getActivity(), BtHistoryTrendActivity.class);
					startActivity(btintent);
					break;
				default:
					break;
			}
		}
	};

	private void setSCAdapter(ListView listView) {


		switch (item) {
			case 0:
				Cursor bpcuror = HealthDateBaseHelper.getInstence().getAllRecordBp();

				// The adapter keeps this cursor until changeCursor closes it in onDestroyView or
				// notityAdapter. Flags 0 means the list is not requeried when the data changes.
				mAdapter = new SCAdapter(getActivity().getApplicationContext(), R.layout.history_module_listview_item, bpcuror, fromBP, to, 0);
				break;
			case 1:
				Cursor btcursor = HealthDateBaseHelper.getInstence().getAllRecordBt();
				mAdapter = new SCAdapter(getActivity().getApplicationContext(), R.layout.history_module_listview_item, btcursor, fromBT, to, 0);
				break;
			default:
				break;
		}
		// For items other than 0 and 1, mAdapter is still null here.
		listView.setAdapter(mAdapter);

	}


	public void notityAdapter() {
		if (mAdapter == null)
			return;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Cursor cursor = null;
				switch (item) {
					case 0:
						cursor = HealthDateBaseHelper.getInstence().getAllRecordBp();
						break;
					case 1:
						cursor = HealthDateBaseHelper.getInstence().getAllRecordBt();
						break;
					default:
						break;
				}
				// Copied to a final local so the posted Runnable can capture it.
				final Cursor result = cursor;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						mAdapter.changeCursor(result);
						mAdapter.notifyDataSetChanged();
					}
				});

			}
		}).start();

	}

	private class SCAdapter extends SimpleCursorAdapter {
		private SCAdapter(Context context, int layout, Cursor c,
						  String[] from, int[] to, int flags) {
			super(context, layout, c, from, to, flags);

		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			if (view == null) {
				view = getActivity().getLayoutInflater().inflate(
						R.layout.history_module_listview_item, null);
			}

			TextView measur = (TextView) view
					.findViewById(R.id.history_module_listView_item_measureTime);
			TextView data = (TextView) view
					.findViewById(R.id.history_module_listView_item_data);
			TextView status = (TextView) view
					.findViewById(R.id.history_module_listView_item_status);


			Date date = null;

			// The stored time must follow this pattern. Only month, day, hour and minute are
			// shown, none of them zero-padded. For example, month 5, day 3 at 09:07:30 appears as
			// "5-3,9:7".
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String testTime = cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE_TIME));
			try {
				date = df.parse(testTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			// Calendar.MONTH is zero-based
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DATE);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			String timeString = month + "-" + day + "," + hour + ":" + minute;
			measur.setText(timeString);

			switch (item) {
				case 0:
					int systolic = cursor.getInt(cursor.getColumnIndex(COLUMNS_SYSTOLIC));
					int diastolic = cursor.getInt(cursor.getColumnIndex(COLUMNS_DIASTOLIC));
					String dataInt = systolic + "/" + diastolic;
					data.setText(dataInt);
					// The status is normal only when both values are strictly inside the bounds.
					// For example, 110/70 is normal, while 120/70 or 110/80 gets an empty status.
					if ((systolic > 90) && (systolic < 120) && (diastolic < 80) && (diastolic > 60)) {
						status.setText(R.string.normal);
					} else {
						status.setText("");
					}
					break;
				case 1:
					double temperature = cursor.getDouble(cursor.getColumnIndex(COLUMNS_BT_VALUE));
					// unit 0 shows Celsius, otherwise Fahrenheit
					if (HealthApplication.getInstance().getBtUnit() == ConstantValue.BT_C) {
						// Only the shown text is converted: a stored 37.0 appears as 98.6 in
						// Fahrenheit. The status below always compares the stored value.
						data.setText(String.format("%.1f", temperature));
					} else {
						data.setText(String.format("%.1f", temperature * 1.8 + 32));
					}
					// Above 38.0 is a high fever, above 37.3 up to 38.0 a low fever, and above
					// 36.0 up to 37.3 normal; 36.0 or below is unexpected. For example, exactly
					// 37.3 is normal and exactly 38.0 is a low fever.
					if (temperature > 38.0) {
						status.setText(R.string.highfever);
					} else if (temperature > 37.3) {
						status.setText(R.string.lowfever);
					} else if (temperature > 36.0) {
						status.setText(R.string.normal);
					} else {
						status.setText(R.string.unexpected);
					}
					break;
				default:
					break;
			}
		}
	}



}
