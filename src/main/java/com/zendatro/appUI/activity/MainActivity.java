/*
 * Runs the app's main screen: it binds to the BLE service, scans for nearby devices and connects
 * to one, then routes measurement results and status broadcasts into the fragments it hosts.
 * onCreate binds OnBLEService and registers a receiver; once the service connects, it gets the
 * blood-pressure and temperature handlers, is initialised, and an auto-scan starts. Scan hits
 * arrive on mBleAutoScanHandler and fill the device lists. Three seconds later scanTimerTask
 * either connects to the first sorted device or starts the scan again. Status broadcasts update
 * the static mState and the header icons, and a connected state starts module queries and battery
 * polling. The header buttons swap fragments in fragment_container but are blocked while a
 * measurement runs.
 */
package com.zendatro.appUI.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.customerClass.CSSCrashHandler;
import com.zendatro.appUI.historyFragment.HistoryContentFragment;
import com.zendatro.appUI.historyFragment.HistoryFragment;
import com.zendatro.appUI.measureFragment.SettingFragment;
import com.zendatro.appUI.measureFragment.item_container_fragment;
import com.zendatro.appUI.measureFragment.main_fragment;
import com.zendatro.healthmonitor.R;
import com.zendatro.whealthService.OnBLEService;
import com.zendatro.whealthService.ProtocolServiceAndUi;
import com.zendatro.whealthService.task.BT_task;
import com.zendatro.whealthService.task.Bs_task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The menu fragment reports taps through MainItemSelected, passing the id of the tapped view
 * rather than an index.
 */
public class MainActivity extends AppCompatActivity implements
		main_fragment.MainItemSelectedListener {
	private String TAG = "MainActivity";
	/**
	 * These flags change only when a module-query broadcast carries a flag byte of 0 or 1; any
	 * other byte leaves the old value. ecg_modual_exist decides whether ECGActivity may be
	 * started.
	 */
	boolean bs_modual_exist = false, ecg_modual_exist = false;
	private RelativeLayout main_ble;
	private ImageView bleIcon;

	/**
	 * Holds two drawables picked by locale in initUiByLanguage: index 0 is the disconnected
	 * background and index 1 the scanning background. onCreate fills it before onStart first calls
	 * setBleUiState.
	 */
	private int[] mainBleBacgrounds;
	private ImageView batteryIcon;
	private Timer batteryQueryTimer;
	/**
	 * setBatteryUi picks from this array by position: 0 for a level of 20 or less, 1 for 60 or
	 * less, 2 for below 100, 3 while charging and 4 when full.
	 */
	private int[] batteryIcons = { R.drawable.battery_red,
			R.drawable.battery_orenage, R.drawable.battery_green,
			R.drawable.charing, R.drawable.battery_full };

	private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 22;
	private static final int REQUEST_OPEN_BT = 2;
	private static final int REQUEST_BLUETOOTH_DEVICE = 0;
	private static final int START_ECG = 3;
	public static final int START_HISTORY = 4;
	public static final String HISTORY_RESULT = "HISTORY_RESULT";

	/**
	 * The BLE_STATUS broadcast sends DISCONNECTED, CONNECTING, CONNECTED and the literal 5.
	 * SCANNING and SCANNED are only ever set inside this activity.
	 */
	public static final int STATE_DISCONNECTED = 4;
	public static final int STATE_CONNECTED = 6;
	public static final int STATE_CONNECTING = 3;
	public static final int STATE_SCANNING = 1;
	public static final int STATE_SCANNED = 2;
	/**
	 * Being static, this value is shared across activity instances and outlives any one of them,
	 * which is why onDestroy resets it by hand.
	 */
	public static int mState = STATE_DISCONNECTED;

	public OnBLEService mBleService;
	private Timer autoScanTimer;
	/**
	 * scanTimerTask checks this flag before acting, so clearing it turns any task already
	 * scheduled into a no-op.
	 */
	private boolean autoScanFlag = true;

	main_fragment mainFragment;
	item_container_fragment contentFragment;
	SettingFragment settingFragment;
	HistoryFragment historyFragment;
	HistoryContentFragment histroyContentFragment;

	/**
	 * deviceList detects repeat addresses, devsorts is the comparator-sorted list the connect
	 * target is taken from, and devRssiValues keeps the latest RSSI per address. BleAutoSacn
	 * clears all three at the start of each scan.
	 */
	ArrayList<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
	ArrayList<DeviceList.devicesort> devsorts = new ArrayList<DeviceList.devicesort>();
	Map<String, Integer> devRssiValues = new HashMap<String, Integer>();
	DeviceList.ComparatorUser comparator = new DeviceList.ComparatorUser();

	/**
	 * This handler is given to the service as its auto-scan handler. A code-7 message carries the
	 * device under EXTRA_DEVICE and its signal strength under "RSSI". Any other code goes to the
	 * default Handler handling.
	 */
	private Handler mBleAutoScanHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7: {
				Bundle bundle = msg.getData();
				BluetoothDevice device =

				bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
				int rssi = bundle.getInt("RSSI");
				addDevice(device, rssi);
				break;
			}
			default:
				super.handleMessage(msg);
			}
		}
	};
	/**
	 * Results are dropped unless the temperature fragment is visible. BT_RESULT hands the three
	 * doubles from the bundle straight to set_bt_result.
	 */
	private Handler mbtHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (!contentFragment.btFragment.isVisible()) {
				return;
			}

			switch (msg.what) {
			case BT_task.BT_RESULT:

				Bundle bundle = msg.getData();
				double bodytempresult = bundle.getDouble("BodyTempResult");
				double atemp = bundle.getDouble("tempEt");
				double btemp = bundle.getDouble("tempOriginal");

				contentFragment.btFragment.set_bt_result(bodytempresult, atemp,
						btemp);

				break;

			}
		}

	};

	/**
	 * Results are dropped unless the blood-pressure fragment is visible. Code 0 carries diastolic
	 * in arg1 and systolic in arg2, and these are swapped into setBpResult's systolic-first order.
	 * Code 1 only calls louqi_warn.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mbpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!contentFragment.bpFragment.isVisible()) {
				return;
			}
			switch (msg.what) {
			case 0:
				int diastolic = msg.arg1;
				int systolic = msg.arg2;
				Bundle bundle = msg.getData();
				int heartRate = bundle.getInt("heartRate");
				contentFragment.bpFragment.setBpResult(systolic, diastolic,
						heartRate);
				break;
			case 1:

				contentFragment.bpFragment.louqi_warn();

				break;
			}
		}
	};

	/**
	 * The handlers are set before ble_initialize so that results from the first session already
	 * reach the UI. If initialisation fails, the activity finishes; otherwise auto-scan starts at
	 * once.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName comp, IBinder binder) {
			mBleService = ((OnBLEService.LocalBinder) binder).getService();

			mBleService.setBpHandler(mbpHandler);

			mBleService.setBtHandler(mbtHandler);

			if (!mBleService.mBle_task.ble_initialize()) {
				Log.e(TAG, "bleService inital error");
				finish();
			}

			autoScanFlag = true;
			BleAutoSacn();
		}

		// All four handler slots are cleared, including the Ox and Bs ones that this activity
		// never sets.
		public void onServiceDisconnected(ComponentName comp) {
			mBleService.setOxHandler(null);
			mBleService.setBpHandler(null);
			mBleService.setBsHandler(null);
			mBleService.setBtHandler(null);
			mBleService = null;

		}
	};

	/**
	 * Any header navigation is refused with a toast while HealthApplication reports a measurement
	 * in progress, so a running test can't lose its fragment.
	 */
	View.OnClickListener menuListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (HealthApplication.getInstance().getMeasuring()) {
				Toast.makeText(getApplicationContext(), R.string.stop_test,
						Toast.LENGTH_SHORT).show();
				return;
			}

			switch (view.getId()) {
			case R.id.main_menu: {

				set_mainMenu_fragment();

				break;

			}
			case R.id.main_setting: {

				set_mainSetting_fragment();

				break;

			}
			case R.id.main_history: {

				set_history_fragment();

				break;
			}

			default:
				break;
			}
		}
	};
	/**
	 * A tap on the BLE area goes through checkPermissions first. bleStartOrStop runs only once the
	 * permissions are settled, either straight away or from onRequestPermissionsResult.
	 */
	View.OnClickListener bleListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.main_BLE: {
				checkPermissions();

				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * A long press first stops an active scan or drops any link, then always opens the DeviceList
	 * picker. onActivityResult handles the picked address under REQUEST_BLUETOOTH_DEVICE.
	 * Returning true consumes the press, so the tap listener doesn't also fire.
	 */
	View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View view) {
			switch (view.getId()) {
			case R.id.main_BLE: {
				if (mState == STATE_SCANNING) {
					autoScanFlag = false;
					BleAutoSacnStop();
					mState = STATE_DISCONNECTED;
					setBleUiState();

					if (autoScanTimer != null) {
						autoScanTimer.cancel();
						autoScanTimer = null;
					}
				} else {

					// The literal 5 is one of the states the status receiver can store, so that
					// state also gets disconnected before the picker opens.
					if (mState == STATE_CONNECTED || mState == STATE_CONNECTING
							|| mState == STATE_SCANNED
							|| mState == 5) {// if ble is
												// connecting or
												// conected
						mBleService.mBle_task.ble_disconnect();
						mState = STATE_DISCONNECTED;
						setBleUiState();
					}
				}

				Intent serverIntent = new Intent(MainActivity.this,
						DeviceList.class);
				startActivityForResult(serverIntent, REQUEST_BLUETOOTH_DEVICE);
				break;
			}

			default:
				break;
			}
			return true;

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CSSCrashHandler.getInstance().init(MainActivity.this, null);
		setContentView(R.layout.activity_main_old);

		// The bind is asynchronous, so mBleService stays null until onServiceConnected runs.
		Intent bindIntent = new Intent(this, OnBLEService.class);
		bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		// A single receiver takes status, module-query, battery, version-report and
		// interval-failure broadcasts. onDestroy unregisters it.
		IntentFilter iFilter = new IntentFilter(
				"BLE_STATUS_BROADCAST");
		iFilter.addAction(Bs_task.BS_MOUDEL_QUERY_ACTION);
		iFilter.addAction("ECG_MOUDEL_QUERY_ACTION");
		iFilter.addAction("BATTERY_ACTION");
		iFilter.addAction(ProtocolServiceAndUi.DEVICE_VERSION_REPORT_ACTION);
		iFilter.addAction(ProtocolServiceAndUi.UPDATA_CON_INTERVAL_FAIL_ACTION);

		registerReceiver(BleServiceBroadcastReceiver, iFilter);

		main_ble = (RelativeLayout) findViewById(R.id.main_BLE);
		bleIcon = (ImageView) findViewById(R.id.main_ble_icon);
		batteryIcon = (ImageView) findViewById(R.id.main_battery);

		// head has to be found before set_mainMenu_fragment below, because every fragment switch
		// sets its visibility.
		head = (RelativeLayout) findViewById(R.id.main_head);

		mainFragment = new main_fragment();
		contentFragment = new item_container_fragment();
		settingFragment = new SettingFragment();
		historyFragment = new HistoryFragment();
		histroyContentFragment = new HistoryContentFragment();

		set_mainMenu_fragment();

		initUiByLanguage();
		main_ble.setOnClickListener(bleListener);
		main_ble.setOnLongClickListener(mLongClickListener);

		ImageView main_menu = (ImageView) findViewById(R.id.main_menu);
		main_menu.setOnClickListener(menuListener);

		ImageView main_setting = (ImageView) findViewById(R.id.main_setting);
		main_setting.setOnClickListener(menuListener);

		ImageView main_history = (ImageView) findViewById(R.id.main_history);
		main_history.setOnClickListener(menuListener);

	}

	RelativeLayout head;

	/**
	 * A locale country of exactly "CN" selects the _cn backgrounds; every other country, including
	 * an empty one, gets the _en set.
	 */
	private void initUiByLanguage() {
		String country = getResources().getConfiguration().locale.getCountry();
		if (country.equals("CN")) {
			mainBleBacgrounds = new int[] { R.drawable.ble_disconnected_cn,
					R.drawable.ble_connecting_cn, };
		} else {
			mainBleBacgrounds = new int[] { R.drawable.ble_disconnected_en,
					R.drawable.ble_connecting_en, };
		}

	}

	/**
	 * Each fragment switch replaces whatever is in fragment_container and reuses the instance made
	 * in onCreate. The header stays visible for the menu, content and setting screens and is
	 * hidden for the two history screens.
	 */
	private void set_mainMenu_fragment() {
		head.setVisibility(View.VISIBLE);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, mainFragment).commit();
	}

	private void set_content_fragment(int position) {
		head.setVisibility(View.VISIBLE);
		// The page is set before the commit so the content fragment opens on the requested tab.
		contentFragment.setCurrentItem(position);

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, contentFragment).commit();

	}

	private void set_mainSetting_fragment() {
		head.setVisibility(View.VISIBLE);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, settingFragment).commit();
	}

	private void set_history_fragment() {
		head.setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, historyFragment).commit();
	}

	/**
	 * This is public so other code can open a given history page. histroyContentFragment is told
	 * its page before it is shown.
	 */
	public void set_history_content_fragment(int position) {
		head.setVisibility(View.GONE);
		histroyContentFragment.setCurrentItem(position);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, histroyContentFragment)
				.commit();
	}

	/**
	 * ECG opens a separate activity, and only when the link is up and the ECG module has been
	 * reported present. Every other id maps to a content page: main_bp gives 0, main_bt gives 1,
	 * and any unknown id falls back to 0. For example, a tap on main_bt calls
	 * set_content_fragment(1).
	 */
	@Override
	public void MainItemSelected(int position) {
		if (position == R.id.main_ecg) {
			if (!HealthApplication.getInstance().getBleConnected()) {
				Toast.makeText(
						this,
						this.getResources().getString(
								R.string.button_ble_not_connected),
						Toast.LENGTH_SHORT).show();
			} else if (ecg_modual_exist) {
				startActivityForResult(new Intent(this, ECGActivity.class),
						START_ECG);
			} else {
				Toast.makeText(getApplicationContext(), R.string.not_ecg_modual,
						Toast.LENGTH_LONG).show();
			}
		} else {

			if (position == R.id.main_bp) {
				position = 0;
			} else if (position == R.id.main_bt) {
				position = 1;
			} else {
				position = 0;
			}
			Log.i(TAG, "position=" + position);
			set_content_fragment(position);
		}
	}

	/**
	 * The receiver stays registered while the activity is stopped, so mState may have changed; the
	 * header is brought back in line each time the activity becomes visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		setBleUiState();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * The link is dropped before unbinding, while mBleService is still set. The disconnect
	 * broadcast comes after the receiver is gone, so mState is reset here; the auto-scan timer
	 * is stopped so that it rescans no more.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.i(TAG, "on destroy");

		disconect();
		mState = STATE_DISCONNECTED;
		autoScanFlag = false;
		if (autoScanTimer != null) {
			autoScanTimer.cancel();
			autoScanTimer = null;
		}

		unregisterReceiver(BleServiceBroadcastReceiver);

		unbindService(serviceConnection);

		// This stops the five-minute battery polling that modual_init schedules.
		if (batteryQueryTimer != null) {
			batteryQueryTimer.cancel();
			batteryQueryTimer = null;
		}

	}

	/**
	 * mBleService is null before the bind completes and after onServiceDisconnected, and in that
	 * case there is nothing to drop.
	 */
	private void disconect() {
		if (mBleService == null) {
			return;
		}
		mBleService.mBle_task.ble_disconnect();
	}

	/**
	 * On API 23 and up, any ungranted permission is requested and the method returns;
	 * bleStartOrStop then runs from the result callback instead. Below 23, or when both
	 * permissions are granted, it toggles straight away. A permission for which addPermission
	 * returns false also gets its readable name listed in an OK/Cancel dialog first, and the
	 * request only goes out on OK.
	 */
	private void checkPermissions() {
		if (Build.VERSION.SDK_INT >= 23) {
			List<String> permissionsList = new ArrayList<>();
			List<String> permissionsNeeded = new ArrayList<>();
			if (!addPermission(permissionsList,
					Manifest.permission.ACCESS_FINE_LOCATION)) {
				permissionsNeeded.add(getString(R.string.location));
			}
			if (!addPermission(permissionsList,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionsNeeded.add(getString(R.string.write_storage));
			}

			if (permissionsList.size() > 0) {
				// Need Rationale
				if (permissionsNeeded.size() > 0) {
					// The names are joined with ", " after the req_permission prefix; for example,
					// two names A and B give prefix + "A, B".
					String message = getString(R.string.req_permission)
							+ permissionsNeeded.get(0);
					for (int i = 1; i < permissionsNeeded.size(); i++)
						message = message + ", " + permissionsNeeded.get(i);
					showMessageOKCancel(
							message,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (Build.VERSION.SDK_INT >= 23) {
										requestPermissions(
												permissionsList
														.toArray(new String[permissionsList
																.size()]),
												REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
									}
								}
							});
					return;
				} else {
					requestPermissions(
							permissionsList.toArray(new String[permissionsList
									.size()]),
							REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
				}

				return;
			}
		}

		bleStartOrStop();
	}

	private void showMessageOKCancel(String message,
			DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(getString(android.R.string.ok), okListener)
				.setNegativeButton(getString(android.R.string.cancel), null)
				.create().show();
	}

	/**
	 * A missing permission is always added to the request list. The method returns false only when
	 * the permission is missing and the system says no rationale is to be shown; in every other
	 * case it returns true.
	 */
	private boolean addPermission(List<String> permissionsList,
			String permission) {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(permission);
				// Check for Rationale Option
				if (!shouldShowRequestPermissionRationale(permission))
					return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
			// Both entries start as denied and are overwritten by whatever the result arrays
			// report. Scanning then toggles only when both map to granted.
			Map<String, Integer> perms = new HashMap<String, Integer>();
			// Initial
			perms.put(Manifest.permission.ACCESS_FINE_LOCATION,
					PackageManager.PERMISSION_DENIED);
			perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
					PackageManager.PERMISSION_DENIED);
			// Fill with results
			for (int i = 0; i < permissions.length; i++)
				perms.put(permissions[i], grantResults[i]);
			// Check for ACCESS_FINE_LOCATION and WRITE_EXTERNAL_STORAGE
			if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

				bleStartOrStop();

			} else {
				Toast.makeText(this, getString(R.string.some_permission_deny),
						Toast.LENGTH_SHORT).show();

			}
		}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	/**
	 * Toggles the link by state. From DISCONNECTED it starts auto-scan. From SCANNING it stops the
	 * scan and cancels the pending timer. Any other state drops the link and shows disconnected at
	 * once, without waiting for the service's broadcast.
	 */
	private void bleStartOrStop() {
		if (mState == STATE_DISCONNECTED) {
			autoScanFlag = true;
			BleAutoSacn();
		} else if (mState == STATE_SCANNING) {
			autoScanFlag = false;
			BleAutoSacnStop();
			mState = STATE_DISCONNECTED;
			setBleUiState();
			if (autoScanTimer != null) {
				autoScanTimer.cancel();
				autoScanTimer = null;
			}
		} else {
			mBleService.mBle_task.ble_disconnect();
			mState = STATE_DISCONNECTED;
			setBleUiState();

		}
	}

	/**
	 * The REQUEST_OPEN_BT result only shows a toast, so scanning does not restart by itself after
	 * the user turns Bluetooth on.
	 */
	private void enableBluetooth() {

		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			Toast.makeText(this, R.string.bluetooth_not_supported,
					Toast.LENGTH_SHORT).show();
		} else {
			if (!bluetoothAdapter.isEnabled()) {
				Intent enableIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, REQUEST_OPEN_BT);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_BLUETOOTH_DEVICE: {
			if (resultCode == Activity.RESULT_OK) {
				// The picker returns the address as a string stored under the EXTRA_DEVICE key. A
				// failed connect is only logged; any later state change comes in through the
				// status broadcast.
				String address =

				data.getExtras().getString(BluetoothDevice.EXTRA_DEVICE);
				if (!mBleService.mBle_task.ble_connect(address)) {
					Log.e(TAG, "connect error");

				}
			}
			break;
		}
		case REQUEST_OPEN_BT: {
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(this, R.string.ble_turn_on, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(this, R.string.ble_turn_fail, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}

		case START_ECG:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {

					// The child activity reports which header button to return to. A missing value
					// falls back to main_menu, and unknown ids leave the current fragment in
					// place.
					switch (data.getIntExtra(ECGActivity.ECGACTIVITY_RESULT,
							R.id.main_menu)) {
					case R.id.main_menu:
						set_mainMenu_fragment();
						break;

					case R.id.main_setting:
						set_mainSetting_fragment();

						break;
					case R.id.main_history:
						set_history_fragment();

						break;
					default:
						break;
					}

				}

				// Index 2 refreshes the ECG history, but only if the history fragment happens to
				// be resumed.
				updateHistoryDateSetChange(2);

			} else {
				Log.e(TAG, "start ecg activity error");
			}
			break;

		case START_HISTORY:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {

					switch (data.getIntExtra(HISTORY_RESULT, R.id.main_menu)) {
					case R.id.main_menu:
						set_mainMenu_fragment();
						break;

					case R.id.main_setting:
						set_mainSetting_fragment();

						break;
					case R.id.main_history:
						set_history_fragment();

						break;
					default:
						break;
					}

				}

			} else {
				Log.e(TAG, "start history activity error");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Updates are ignored unless connected. value[0] selects the report type: 0 means a level in
	 * value[1], 1 means charging, 2 means full. For example, [0, 45] is over 20 and not over 60,
	 * so it shows batteryIcons[1], stores 45 and clears the charging flag.
	 */
	private void setBatteryUi(byte[] value) {
		if (mState != STATE_CONNECTED)
			return;
		switch (value[0]) {
		case 0:
			int battery_value = value[1];

			if (battery_value <= 20) {
				batteryIcon.setImageResource(batteryIcons[0]);
			} else if (battery_value <= 60)
				batteryIcon.setImageResource(batteryIcons[1]);
			else if (battery_value < 100)
				batteryIcon.setImageResource(batteryIcons[2]);
			Log.e(TAG, "battery value " + battery_value);
			HealthApplication.getInstance().setBatteryValue(
					battery_value);
			HealthApplication.getInstance().setBatteryCharging(false);

			break;
		case 1:
			Log.e(TAG, "battery charging");
			batteryIcon.setImageResource(batteryIcons[3]);
			HealthApplication.getInstance().setBatteryCharging(true);
			chargingStop();
			break;
		case 2:
			Log.e(TAG, "battery full");
			batteryIcon.setImageResource(batteryIcons[4]);
			HealthApplication.getInstance().setBatteryValue(100);
			HealthApplication.getInstance().setBatteryCharging(true);
			break;

		}

		batteryIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * The content fragment is told only when it is resumed, so a charging report that arrives
	 * while another screen is showing doesn't reach it.
	 */
	private void chargingStop() {
		if (contentFragment.isResumed()) {
			contentFragment.chargintStop();
		}

	}

	private BroadcastReceiver BleServiceBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A missing BLE_STATUS extra reads as 0, which matches no case, so the broadcast is
			// ignored.
			if (intent.getAction().equals("BLE_STATUS_BROADCAST")) {
				switch (intent.getIntExtra("BLE_STATUS", 0)) {
				case STATE_DISCONNECTED: {

					mState = STATE_DISCONNECTED;
					// On disconnect, a visible content fragment gets the chance to react before
					// the header is redrawn.
					if (MainActivity.this.contentFragment.isVisible()) {
						MainActivity.this.contentFragment
								.bleDisconnectedDeal();
					}
					setBleUiState();
					break;
				}
				case STATE_CONNECTING: {
					mState = STATE_CONNECTING;
					setBleUiState();
					break;
				}
				case 5: {
					mState = 5;
					setBleUiState();
					break;
				}
				case STATE_CONNECTED: {
					mState = STATE_CONNECTED;
					setBleUiState();

					// Reaching CONNECTED starts the module query and battery polling through
					// modual_init.
					modual_init();
					Log.e(TAG, "modual init is called");
					break;
				}

				}

			} else if (intent.getAction().equals(

			Bs_task.BS_MOUDEL_QUERY_ACTION)) {
				byte bs_modual_flag = intent.getExtras().getByte(
						ProtocolServiceAndUi.QUERY_BS_MODULE_EXIST);

				if (bs_modual_flag == 0) {
					bs_modual_exist = false;

				} else if (bs_modual_flag == 1) {
					bs_modual_exist = true;

				}

			} else if (intent
					.getAction()
					.equals("ECG_MOUDEL_QUERY_ACTION")) {
				byte ecg_modual_flag = intent.getExtras().getByte(
						ProtocolServiceAndUi.QUERY_ECG_MODULE_EXIST);

				if (ecg_modual_flag == 0) {
					ecg_modual_exist = false;

				} else if (ecg_modual_flag == 1) {
					ecg_modual_exist = true;

				}

			} else if (intent.getAction().equals(
					"BATTERY_ACTION")) {
				byte[] value = intent.getExtras().getByteArray(
						ProtocolServiceAndUi.BATTERY_VALUE);

				setBatteryUi(value);

			} else if (intent.getAction().equals(ProtocolServiceAndUi.UPDATA_CON_INTERVAL_FAIL_ACTION)) {

				Toast.makeText(getApplicationContext(), getString(R.string.update_interval_error), Toast.LENGTH_SHORT).show();

			}else if (intent.getAction().equals(
					ProtocolServiceAndUi.DEVICE_VERSION_REPORT_ACTION)) {


				updateUiByDeviceVersion();

			}
		}

	};

	/**
	 * Only CONNECTED and DISCONNECTED update the application-wide connected flag that
	 * MainItemSelected checks before ECG. CONNECTING only clears the background. SCANNED and 5
	 * have no case, so the header keeps its previous look.
	 */
	private void setBleUiState() {
		switch (mState) {
		case STATE_CONNECTED: {
			HealthApplication.getInstance().setBleConnected(true);
			bleIcon.setVisibility(View.VISIBLE);
			break;
		}
		case STATE_CONNECTING: {
			main_ble.setBackground(null);
			break;
		}
		case STATE_SCANNING: {
			main_ble.setBackgroundResource(mainBleBacgrounds[1]);
			bleIcon.setVisibility(View.INVISIBLE);

			batteryIcon.setVisibility(View.INVISIBLE);

			break;

		}
		case STATE_DISCONNECTED: {
			HealthApplication.getInstance().setBleConnected(false);
			main_ble.setBackgroundResource(mainBleBacgrounds[0]);

			bleIcon.setVisibility(View.INVISIBLE);

			batteryIcon.setVisibility(View.INVISIBLE);

			break;

		}
		}
	}

	private void modual_init() {
		// The ECG query goes out straight away. The battery task first runs 5 * 60 * 1000 = 300000
		// ms later and then repeats at that period on the Timer thread, skipping any turn while a
		// measurement is running.
		mBleService.mEcg_task.ecgQuery();

		if (batteryQueryTimer == null) {
			batteryQueryTimer = new Timer();
		}
		batteryQueryTimer.schedule(new TimerTask() {

			@Override
			public void run() {

				if (!HealthApplication.getInstance().getMeasuring()) {
					mBleService.mBattery_task.batteryQuery();
				}

			}
		}, 5 * 60 * 1000, 5 * 60 * 1000);

	}

	/**
	 * Returns whether the default adapter is switched on; BleAutoSacn calls this before anything
	 * else.
	 */
	private boolean SystemBleState() {

		BluetoothAdapter bleAdapter = BluetoothAdapter.getDefaultAdapter();

		if (!bleAdapter.isEnabled()) {

			return false;
		}
		return true;

	}

	/**
	 * A version report updates the setting screen only when it is resumed; otherwise it is
	 * ignored.
	 */
	private void updateUiByDeviceVersion() {
		if (settingFragment.isResumed()) {
			settingFragment.updataSettingVersionUI();
		}

	}

	/**
	 * Reapplies the temperature unit in whichever of the temperature fragment and the menu
	 * fragment is resumed.
	 */
	public void updataUiBySettingChangeBt() {
		if (contentFragment.btFragment.isResumed()) {

			contentFragment.btFragment.initBtUnit();
		}
		if (mainFragment.isResumed()) {

			mainFragment.initBtUnit();
		}

	}

	/**
	 * index 0 means blood pressure, 1 temperature and 2 ECG; any other value does nothing. The
	 * matching module of the history content fragment is notified too, but only while the history
	 * list fragment is resumed.
	 */
	public void updateHistoryDateSetChange(int index) {
		if (historyFragment.isResumed()) {
			switch (index) {
			case 0:
				historyFragment.historyNotifyDateSetChangeBP();
				histroyContentFragment.moduleBP.notityAdapter();
				break;
			case 1:
				historyFragment.historyNotifyDateSetChangeBT();
				histroyContentFragment.moduleBT.notityAdapter();
				break;
			case 2:
				historyFragment.historyNotifyDateSetChangeEcg();
				histroyContentFragment.moduleECG.notityAdapter();
				break;
			}
		} else {
			Log.e(TAG, "!historyFragment.isResumed()");
		}
	}

	/**
	 * If Bluetooth is off, this asks to enable it and returns without scanning. A call while
	 * already scanning is ignored, and any state other than DISCONNECTED is only logged. The
	 * header update goes through runOnUiThread because scanTimerTask calls this from the Timer
	 * thread when it rescans.
	 */
	private void BleAutoSacn() {
		if (!SystemBleState()) {
			enableBluetooth();
			Log.i(TAG, "system ble is no ready");
			return;
		}

		if (mState == STATE_SCANNING) {
			Log.i(TAG, "scan already");
			return;
		}
		if (mState == STATE_DISCONNECTED) {

			mState = STATE_SCANNING;

			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setBleUiState();

				}
			});

			devsorts.clear();
			deviceList.clear();
			devRssiValues.clear();
			mBleService.setAutoScan(true);
			mBleService.setAutoScanHandler(mBleAutoScanHandler);
			mBleService.mBle_task.ble_scan(true);

			if (autoScanTimer == null) {
				autoScanTimer = new Timer();
			}

			// Each scan lasts 3000 ms, after which scanTimerTask decides whether to connect or
			// rescan.
			autoScanTimer.schedule(new scanTimerTask(), 3000);
			Log.i(TAG, "auto scan started");
		} else {
			Log.e(TAG, "mstate = " + mState);
			Log.e(TAG, "auto connected error unknow");
		}

	}

	/**
	 * Only the state changes here and the header is left as it was, so callers that leave it
	 * disconnected call setBleUiState themselves.
	 */
	private void BleAutoSacnStop() {
		mBleService.mBle_task.ble_scan(false);
		mState = STATE_DISCONNECTED;

	}

	/**
	 * A repeat address only gets its RSSI refreshed, and the list is not re-sorted then. A new
	 * address is appended and the list is sorted again. For example, A at -70 and then B at -50
	 * are sorted by the comparator; a later A at -40 just updates A's entry until scanTimerTask
	 * sorts again.
	 */
	private void addDevice(BluetoothDevice device, int rssi) {

		boolean deviceFound = false;

		for (BluetoothDevice listDev : deviceList) {
			if (listDev.getAddress().equals(device.getAddress())) {
				deviceFound = true;
				break;
			}
		}

		devRssiValues.put(device.getAddress(), rssi);

		for (DeviceList.devicesort ds : devsorts) {
			if (ds.bleDevice.getAddress().equals(device.getAddress())) {
				ds.rssi = rssi;
			}
		}

		if (deviceFound == false) {
			DeviceList.devicesort ds = new DeviceList.devicesort();
			ds.bleDevice = device;
			ds.rssi = rssi;
			devsorts.add(ds);
			Collections.sort(devsorts, comparator);

			deviceList.add(device);
		}

	}

	// After the scan window, connects to the strongest device found or rescans
	private class scanTimerTask extends TimerTask {

		/**
		 * The list is sorted again before index 0 is taken, which picks up any RSSI updates made
		 * after the last insert. With no device found, the stop-and-rescan schedules another check
		 * 3000 ms later, so this loop goes on until a device appears or autoScanFlag is cleared.
		 */
		@Override
		public void run() {

			if (autoScanFlag) {
				if (devsorts.size() > 0) {
					mBleService.mBle_task.ble_scan(false);
					mState = STATE_SCANNED;

					Collections.sort(devsorts, comparator);
					auto_connect(devsorts.get(0).bleDevice);
					Log.i(TAG, "connect");
				} else {
					BleAutoSacnStop();
					BleAutoSacn();

					Log.i(TAG, "rescan");
				}

			}

		}
	}

	/**
	 * A failed connect is only logged, and mState stays SCANNED.
	 */
	private void auto_connect(BluetoothDevice device) {

		if (!mBleService.mBle_task.ble_connect(device.getAddress())) {
			Log.e(TAG, "auto connect error");

		}
	}

	/**
	 * Holds the time of the last back press that showed the exit toast. It starts at 0, so the
	 * first press always shows the toast.
	 */
	private long firstTime = 0;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			long secondTime = System.currentTimeMillis();

			// A second back press within 1500 ms of the toast calls System.exit(0), which ends the
			// process at once and skips the onDestroy cleanup; a later press shows the toast
			// again.
			if (secondTime - firstTime > 1500) {

				Toast.makeText(this, R.string.again_exit, Toast.LENGTH_SHORT)
						.show();
				firstTime = secondTime;
				return true;

			} else {
				System.exit(0);
			}
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Returning false means no options menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

}
