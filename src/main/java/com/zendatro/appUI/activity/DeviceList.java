/*
 * Binds to OnBLEService, switches it to auto-scan with this activity's handler and starts a scan.
 * Each result is folded into devsorts by address and the list is re-sorted. The adapter shows the
 * name, or the address when there is no name, above the address and RSSI. A tap returns that row's
 * address and finishes; onDestroy stops the scan if the service is still bound, then unbinds.
 */
package com.zendatro.appUI.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendatro.whealthService.OnBLEService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the devices the service's scan finds, strongest signal first. The address of the device
 * picked goes back as the String extra BluetoothDevice.EXTRA_DEVICE with RESULT_OK.
 */
public class DeviceList extends Activity {

	/**
	 * Adds no members; it only gives the scan records a type local to this activity.
	 */
	public static class devicesort extends OnBLEService.DeviceSort {
	}

	/**
	 * Strongest signal first.
	 */
	public static class ComparatorUser implements Comparator<devicesort> {
		@Override
		public int compare(devicesort lhs, devicesort rhs) {
			// Descending by RSSI: for lhs -70 and rhs -40 this returns 30, so -40 sorts first.
			return rhs.rssi - lhs.rssi;
		}
	}

	private ArrayList<devicesort> devsorts = new ArrayList<devicesort>();
	private ArrayAdapter<devicesort> adapter;
	/**
	 * Null until the service connects, and null again after it disconnects.
	 */
	private OnBLEService mBleService;

	/**
	 * Scan results (what == 7), as MainActivity gets them: a new address adds a row, a known one
	 * updates its signal strength.
	 */
	private Handler mScanHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 7) {
				return;
			}
			BluetoothDevice device = msg.getData().getParcelable(BluetoothDevice.EXTRA_DEVICE);
			devicesort found = null;
			// The loop runs to the end even after a match; each address is added only once, so at
			// most one row matches.
			for (devicesort ds : devsorts) {
				if (ds.bleDevice.getAddress().equals(device.getAddress())) {
					found = ds;
				}
			}
			if (found == null) {
				found = new devicesort();
				found.bleDevice = device;
				devsorts.add(found);
			}
			// New and known devices both take the RSSI sent with this result.
			found.rssi = msg.getData().getInt("RSSI");
			Collections.sort(devsorts, new ComparatorUser());
			adapter.notifyDataSetChanged();
		}
	};

	private ServiceConnection serviceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName comp, IBinder binder) {
			mBleService = ((OnBLEService.LocalBinder) binder).getService();
			// Auto-scan and its handler are set before the scan starts, so the first results
			// already reach this list.
			mBleService.setAutoScan(true);
			mBleService.setAutoScanHandler(mScanHandler);
			mBleService.mBle_task.ble_scan(true);
		}

		public void onServiceDisconnected(ComponentName comp) {
			mBleService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// simple_list_item_2 has two text views, and getView below overwrites both, so the default
		// toString text is never shown.
		adapter = new ArrayAdapter<devicesort>(this, android.R.layout.simple_list_item_2, android.R.id.text1, devsorts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				devicesort ds = getItem(position);
				String name = ds.bleDevice.getName();
				((TextView) view.findViewById(android.R.id.text1)).setText(name != null ? name : ds.bleDevice.getAddress());
				((TextView) view.findViewById(android.R.id.text2)).setText(ds.bleDevice.getAddress() + "   " + ds.rssi + " dBm");
				return view;
			}
		};
		ListView listView = new ListView(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// devsorts backs the adapter, so the clicked position indexes it directly.
				intent.putExtra(BluetoothDevice.EXTRA_DEVICE, devsorts.get(position).bleDevice.getAddress());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		setContentView(listView);
		bindService(new Intent(this, OnBLEService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when the service never connected or has disconnected.
		if (mBleService != null) {
			mBleService.mBle_task.ble_scan(false);
		}
		unbindService(serviceConnection);
	}
}
