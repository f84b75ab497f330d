/*
 * Drives the main activity's connection bar, the fl_ble_frame view, under Robolectric and checks
 * what a tap or long press does in each Bluetooth state: off, idle, scanning, linking, connected
 * and measuring. Each test grants or withholds the two BLE permissions and starts the main
 * activity through AppTestSupport. It then pushes events in one of two ways: through the shadowed
 * adapter and LE scanner, or by calling the activity's SDK callbacks directly. Queued work runs
 * with idle or frames before the assertions, and every test destroys its controller at the end.
 */
package com.lt.healthmonitor;

import static com.lt.healthmonitor.AppTestSupport.mainBinding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.MainTabBinding;
import app.databinding.RecyclerListBinding;

import com.lt.measure.MeasurePagerFragment;
import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.healthmonitor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The connection bar of the main screen, the device list and the device status, run on the SDK
 * stand-in with Robolectric's Bluetooth adapter and LE scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    // The app reads the database (at each start too) and builds charts on Rx worker threads.
    @Rule
    public final TestRule rx = AppTestSupport.rxInPlace();
    /**
     * The two permissions are granted together and passed back together in permission results;
     * their order lines up with the two-element result arrays used in
     * permissionResultsRerunTheRequestOrExplain.
     */
    private static final String[] BLE_PERMISSIONS = {Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN};
    /**
     * The SDK's manager from getInstance, which the assertions read to see whether a tap started a
     * scan, a connection or a measure, or stopped one.
     */
    private final MonitorDataTransmissionManager sdk = MonitorDataTransmissionManager.getInstance();

    @Test
    public void barWithBluetoothOffAsksToTurnItOnAndToastsTheResult() {
        // Permissions are granted before the start so the tap reaches the Bluetooth check; without
        // them the tap asks for permissions instead, as permissionResultsRerunTheRequestOrExplain
        // shows.
        grantBle();
        // The adapter is left in Robolectric's default state here, not enabled as in
        // startWithBluetoothOn, so the bar opens with the disconnected text and the tap asks to
        // enable Bluetooth.
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        MainActivity activity = controller.get();
        assertEquals(activity.getString(R.string.ble_disconnected), mainBinding(activity).bleStatusText.getText().toString());

        tapBar(activity);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // 35 is the request code of the enable request; the same code comes back in
        // permissionResultsRerunTheRequestOrExplain after a granted result for code 412.
        assertEquals(35, request.requestCode);

        // Both outcomes are fed to the same request, so the toast depends on the result code
        // alone: RESULT_OK gives the turned-on text and RESULT_CANCELED gives the failure text.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.bluetooth_turned_on), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.bluetooth_turn_on_failed), ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void barWhenIdleScansThenOffersToStopTheScan() {
        grantBle();
        // The adapter is enabled before the start, so the first tap passes the Bluetooth check and
        // goes straight to scanning.
        ActivityController<MainActivity> controller = startWithBluetoothOn();
        MainActivity activity = controller.get();

        tapBar(activity);
        assertTrue(sdk.isScanning());

        // A second tap while scanning does not stop the scan by itself; it opens a dialog, and the
        // scan only stops once that dialog's positive button is clicked and idle has run the
        // queued work.
        tapBar(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.stop_scanning),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertFalse(sdk.isScanning());
        controller.destroy();
    }

    @Test
    public void barWhileConnectingSaysSo() {
        grantBle();
        ActivityController<MainActivity> controller = startWithBluetoothOn();
        MainActivity activity = controller.get();
        // Calls the activity's state callback directly, so the bar shows the connecting text
        // without any device linking.
        activity.onBleState(102); // as the SDK reports it while linking
        AppTestSupport.idle();
        assertEquals(activity.getString(R.string.ble_connecting), mainBinding(activity).bleStatusText.getText().toString());

        // While linking, a tap only toasts; the scanning check shows that it starts no new scan
        // either.
        tapBar(activity);
        assertEquals(activity.getString(R.string.connecting), ShadowToast.getTextOfLatestToast());
        assertFalse(sdk.isScanning());
        controller.destroy();
    }

    @Test
    public void barWhenConnectedDisconnectsButNotWhileMeasuring() {
        grantBle();
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        MainActivity activity = controller.get();
        // Once connected, the bar hides the status text and shows the device icon in its place.
        AppTestSupport.connect();
        assertEquals(View.GONE, mainBinding(activity).bleStatusText.getVisibility());
        assertEquals(View.VISIBLE, mainBinding(activity).bleIconImage.getVisibility());

        // With a measure running, a tap is refused with a toast and the link stays up. stopMeasure
        // before the next tap lets the disconnect through and also leaves the manager with no
        // measure running.
        sdk.startMeasure(1);
        tapBar(activity);
        assertEquals(activity.getString(R.string.tip_for_disconnect_in_measuring), ShadowToast.getTextOfLatestToast());
        assertTrue(sdk.isConnected());

        sdk.stopMeasure();
        tapBar(activity);
        assertFalse(sdk.isConnected());
        assertEquals(activity.getString(R.string.ble_disconnected), mainBinding(activity).bleStatusText.getText().toString());
        assertEquals(View.GONE, mainBinding(activity).bleIconImage.getVisibility());
        controller.destroy();
    }

    @Test
    public void longPressListsScannedDevicesAndConnectsTheTappedOne() {
        grantBle();
        ActivityController<MainActivity> controller = startWithBluetoothOn();
        MainActivity activity = controller.get();
        // A long press on the same bar starts a scan and opens the device-list dialog that the
        // rows are read from below.
        activity.findViewById(R.id.fl_ble_frame).performLongClick();
        AppTestSupport.idle();
        assertTrue(sdk.isScanning());

        // Both devices come from the default adapter, with names set on their shadows, so each row
        // has a name, an address and an RSSI to show.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice first = device(adapter, "00:11:22:33:44:01", "Monitor A");
        BluetoothDevice second = device(adapter, "00:11:22:33:44:02", "Monitor B");
        // Every result goes to every callback the shadow LE scanner holds, which reaches the SDK's
        // callback without the test needing to know it. ScanResult takes the device, a null scan
        // record, the RSSI and a zero timestamp.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(first, null, -60, 0));
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(second, null, -70, 0));
        }
        // frames runs before the list is read, as this file does after each change that has to
        // reach views on screen.
        AppTestSupport.frames();

        RecyclerListBinding binding = (RecyclerListBinding) activity.devListDialog.binding;
        RecyclerView list = binding.recyclerView;
        // Two children for two results. Position 1 holds the second result, so rows keep arrival
        // order. Each row's first three children are the name, the address and the RSSI written as
        // "Rssi=" plus the value.
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, binding.emptyText.getVisibility());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Monitor B", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
        assertEquals("00:11:22:33:44:02", ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString());
        assertEquals("Rssi=-70", ((TextView) ((ViewGroup) row).getChildAt(2)).getText().toString());

        // Tapping a row connects to that device, stops the scan and removes the dialog fragment,
        // so its tag is no longer found.
        row.performClick();
        AppTestSupport.idle();
        assertTrue(sdk.isConnected());
        assertFalse(sdk.isScanning());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DevListDialogFragment"));
        controller.destroy();
    }

    @Test
    public void batteryReachesTheBar() {
        grantBle();
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        MainActivity activity = controller.get();
        AppTestSupport.connect();
        MainTabBinding bar = mainBinding(activity);

        // 45 falls in the below-50 band; the check compares the resource id the drawable was made
        // from, not the image itself.
        activity.onBatteryQuery(45);
        AppTestSupport.frames();
        assertEquals(R.drawable.icon_battery_power_less_50, shadowOf(bar.avatarImage.getDrawable()).getCreatedFromResId());
        // Charging replaces the level icon even after a level has been reported.
        activity.onBatteryCharging();
        AppTestSupport.frames();
        assertEquals(R.drawable.icon_battery_charging, shadowOf(bar.avatarImage.getDrawable()).getCreatedFromResId());
        controller.destroy();
    }

    @Test
    public void hardwareVersionRefreshesTheMeasurePages() {
        grantBle();
        ActivityController<MainActivity> controller = AppTestSupport.startMain();
        MainActivity activity = controller.get();
        AppTestSupport.connect();
        ((ViewGroup) activity.measureFragment.getView()).getChildAt(0).performClick();
        AppTestSupport.frames();
        MeasurePagerFragment pager = (MeasurePagerFragment) activity.currentFragment;
        assertEquals(4, pager.pagerAdapter.getCount());

        // The device reports its glucose module with its versions.
        ReflectionHelpers.setField(sdk, "testPaperModuleExist", true);
        // The module flag is set on the SDK by reflection, so onDeviceVersion makes the open pager
        // grow to five pages. The flag is cleared afterwards so the manager does not keep
        // reporting the module.
        activity.onDeviceVersion(2, "FW 3.4");
        AppTestSupport.frames();
        assertEquals(5, pager.pagerAdapter.getCount());
        ReflectionHelpers.setField(sdk, "testPaperModuleExist", false);
        controller.destroy();
    }

    @Test
    public void permissionResultsRerunTheRequestOrExplain() {
        // No permissions are granted in this test until grantBle further down, so the first tap
        // opens an ask dialog instead of scanning.
        ActivityController<MainActivity> controller = startWithBluetoothOn();
        MainActivity activity = controller.get();
        tapBar(activity);
        assertFalse(sdk.isScanning());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the ask dialog issues the permission request with code 411.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals(411, shadowOf(activity).getLastRequestedPermission().requestCode);

        // When both permissions are denied, the activity explains in a dialog whose positive
        // button opens this app's details page in system settings, addressed as "package:" plus
        // the package name.
        activity.onRequestPermissionsResult(411, BLE_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());

        // The shadow grant comes before the results are delivered, so any permission check the
        // activity makes while handling them sees the permissions as granted.
        grantBle();
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // A granted result for 411 runs the scan again. A granted result for 412 leads to an
        // activity started for result with code 35, the code of the enable request.
        activity.onRequestPermissionsResult(411, BLE_PERMISSIONS, granted);
        assertTrue(sdk.isScanning());
        activity.onRequestPermissionsResult(412, BLE_PERMISSIONS, granted);
        assertEquals(35, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // A page told of a granted permission does not say it was denied.
        ShadowToast.reset();
        activity.currentFragment.onRequestPermissionsResult(411, BLE_PERMISSIONS, granted);
        assertNull(ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    private static ActivityController<MainActivity> startWithBluetoothOn() {
        // Must run before startMain so the activity starts with Bluetooth already on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return AppTestSupport.startMain();
    }

    /**
     * Grants on the application's shadow, which the activity's permission checks read. Calling it
     * partway through a test changes the permission state from that point on.
     */
    private static void grantBle() {
        shadowOf(AppTestSupport.app()).grantPermissions(BLE_PERMISSIONS);
    }

    /**
     * Clicks the bar, then runs AppTestSupport.idle so the dialogs, toasts and SDK calls that the
     * click posts are in place before the next assertion.
     */
    private static void tapBar(MainActivity activity) {
        activity.findViewById(R.id.fl_ble_frame).performClick();
        AppTestSupport.idle();
    }

    /**
     * getRemoteDevice gives a device for the address; the name is set on the shadow because
     * BluetoothDevice itself has no name setter.
     */
    private static BluetoothDevice device(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }
}
