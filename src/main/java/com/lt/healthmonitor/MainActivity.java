/*
 * Runs the main screen. It binds to the monitor data transmission service and copies Bluetooth
 * state, battery and device version updates into the connectionState model that the layout shows.
 * It switches between measure, history and setting tabs. Once the service is bound, the activity
 * registers itself as listener, syncs the current Bluetooth state and shows the first tab. A click
 * on the connection bar picks an action from the Bluetooth state code: enable Bluetooth, scan,
 * open the device list on long press, or disconnect; permission results re-enter these same paths.
 */
package com.lt.healthmonitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import app.databinding.BaseUserBinding;
import app.log.LocationPermissions;
import app.log.MeasureRepository;

import com.zendatro.MonitorDataTransmission;
import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.constant.DeviceInfo;
import com.zendatro.healthmonitor.R;
import com.zendatro.infs.OnBatteryListener;
import com.zendatro.infs.OnBleConnectListener;
import com.zendatro.infs.OnDeviceInfoListener;
import com.zendatro.infs.OnDeviceVersionListener;
import com.lt.agreement.UserPrivacyDialogFragment;
import com.lt.base.BaseActivity;
import com.lt.base.BaseFragment;
import com.lt.history.DataFragment;
import com.lt.measure.MeasureBtFragment;
import com.lt.measure.MeasurePagerFragment;
import com.lt.tabs.TabContentFragment;
import com.lt.tabs.TabHistoryFragment;
import com.lt.tabs.TabSettingFragment;
import com.lt.user.UserListFragment;
import com.util.bean.User;

import handler.Callback;
import presenter.UserActionHandler;

import androidx.appcompat.app.AlertDialog;

import model.InfoItem;

import androidx.core.splashscreen.SplashScreen;

import org.litepal.LitePal;

public class MainActivity extends BaseActivity implements UserActionHandler, Callback,
        MonitorDataTransmission.OnServiceBindListener, OnBleConnectListener, OnBatteryListener,
        OnDeviceInfoListener, OnDeviceVersionListener, View.OnLongClickListener {
    /**
     * Tells the layout whether the measure tab is active; updated at the end of each selectTab
     * call that passes its guards.
     */
    public final ObservableBoolean measureTabShown = new ObservableBoolean(true);
    /**
     * Model for the connection bar, written by service callbacks and read by clickConnectFrame to
     * choose its action.
     */
    public final InfoItem connectionState = new InfoItem();
    /**
     * Millisecond timestamps for the 200ms tab debounce and the 2000ms double-press exit.
     */
    public long lastTabSwitchTime, lastBackPressTime;
    /**
     * waitingForBleOpen is set by a click that asks to enable Bluetooth and consumed by onOpenBLE;
     * devListRequested marks the current click as a long press.
     */
    public boolean waitingForBleOpen, devListRequested;
    public MonitorDataTransmissionManager transmissionManager;
    public TabHistoryFragment historyFragment;
    public TabSettingFragment settingFragment;
    /**
     * The tab fragments are created lazily and reused; currentFragment tracks what is showing,
     * including a measure pager opened by onAction.
     */
    public BaseFragment measureFragment, currentFragment;
    /**
     * Kept so onUpdateDialogBleList can refresh its list.
     */
    public DevListDialogFragment devListDialog;

    // 根据蓝牙状态处理连接栏的点击
    public void clickConnectFrame(View v) {
        // A long press opens the device list only from the idle state; elsewhere it is dropped.
        if (connectionState.getBleState() != 101 || MonitorDataTransmissionManager.getInstance().isScanning())
            devListRequested = false;
        // Example: a long press in state 101 while not scanning, with permission granted, shows
        // DevListDialogFragment; a plain click in the same state calls scan(true) instead.
        switch (connectionState.getBleState()) {
            case 100:
                // onOpenBLE only starts the enable request when this flag is set.
                waitingForBleOpen = true;
                transmissionManager.bleCheckOpen(); // 蓝牙关闭时，打开蓝牙
                break;
            case 102:
                showToast(R.string.connecting); // 连接时不做操作，提示用户
                break;
            case 103:
            case 104:
            case 105:
                if (MonitorDataTransmissionManager.getInstance().isMeasuring()) {
                    showToast(R.string.tip_for_disconnect_in_measuring);
                } else {
                    MonitorDataTransmissionManager.getInstance().disConnectBle();
                    // The model is moved to 101 at once rather than waiting for the service
                    // callback.
                    connectionState.setBleState(101);
                }
                break;
            case 101:
                if (MonitorDataTransmissionManager.getInstance().isScanning()) {
                    // While a scan runs, a click offers to stop it instead of starting another.
                    new AlertDialog.Builder(this).setMessage(R.string.scanning_wait)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(R.string.stop_scanning, (dialog, which) -> stopScan(dialog, which))
                            .create().show();
                } else {
                    // When this check fails, a grant reported under request code 411 makes
                    // onRequestPermissionsResult call this method again with a null view, and
                    // devListRequested is still set then.
                    if (LocationPermissions.checkLocationPermissions(this, 411)) {
                        if (devListRequested) { // 长按时显示设备列表
                            devListRequested = false;
                            devListDialog = new DevListDialogFragment();
                            devListDialog.show(getSupportFragmentManager());
                            // Leaves the switch without scanning, because the dialog starts auto
                            // scanning itself.
                            break;
                        }
                        MonitorDataTransmissionManager.getInstance().scan(true);
                    }
                }
                break;
        }
    }

    public static void stopScan(DialogInterface dialog, int which) {
        // The dialog and button arguments are ignored.
        MonitorDataTransmissionManager.getInstance().scan(false);
    }

    /**
     * Splash keep condition: true below API 31, so the splash stays until releaseSplash swaps in
     * keepSplashNoLonger.
     */
    public static boolean shouldKeepSplash() { return !App.isApi31OrAbove(); }

    @Override
    public void onAction(int moduleId, int which) {
        // which 0 opens measurement for the module and which 1 opens its history data in
        // FrameActivity; any other value does nothing.
        if (which == 0) {
            // Module 5 needs a connected device that has the test paper module, so both are
            // checked before the pager opens.
            if (5 == moduleId) {
                if (!MonitorDataTransmissionManager.getInstance().isConnected()) {
                    showToast(R.string.bluetooth_disconnect);
                    return;
                }
                if (!MonitorDataTransmissionManager.getInstance().isTestPaperModuleExist()) {
                    showToast(R.string.dev_cannot_supported_bs);
                    return;
                }
            }

            currentFragment = MeasurePagerFragment.newInstance(moduleId);
            // With currentFragment on the pager, refreshMeasurePager can find it, and a later
            // selectTab(0) replaces it because it is not a tab fragment.
            showFragment("MainActivity", currentFragment);
        } else if (which == 1)
            startActivity(new Intent(this, FrameActivity.class)
                    .putExtra("fgtClsName", DataFragment.class.getName())
                    .putExtra("moduleId", moduleId));
    }

    public final void showPrivacyDialogIfNeeded() {
        // 用户隐私，个人信息授权
        if (!getApp().getPreference("privacy_agreement",
                getResources().getBoolean(R.bool.config_def_privacy_grant))) {
            UserPrivacyDialogFragment fragment = new UserPrivacyDialogFragment();
            // The privacy dialog is made not cancelable before showing.
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager());
        }
    }

    public static boolean keepSplashNoLonger() { return false; }

    public static void releaseSplash(SplashScreen splashScreen) {
        splashScreen.setKeepOnScreenCondition(MainActivity::keepSplashNoLonger);
    }

    // 用户列表
    public final void openUserList(View ignore) {
        startActivity(new Intent(this, FrameActivity.class)
                .putExtra("fgtClsName", UserListFragment.class.getName()));
    }

    @Override
    public void selectTab(int position) {
        try {
            // Tab switching is blocked while measuring; if the check throws, switching goes on.
            if (MonitorDataTransmissionManager.getInstance().isMeasuring())
                return;
        } catch (Exception ignore) {/* nop */}

        // 忽略 200ms 内的重复点击
        long now = System.currentTimeMillis();
        // Example: clicks at 1000ms and 1150ms differ by 150 < 200, so the second is dropped.
        if (now - lastTabSwitchTime < 200)
            return;
        lastTabSwitchTime = now;
        // Position 2 has no case, but still updates measureTabShown; the existing fragment
        // instance is reused for each tab.
        switch (position) {
            case 0:
                // The resource chooses a Bluetooth-only measure screen or the tabbed one; an early
                // return here also leaves measureTabShown unchanged.
                if (getResources().getBoolean(R.bool.measurement_only_bt)) {
                    if (currentFragment instanceof MeasureBtFragment)
                        return;
                    if (measureFragment == null)
                        measureFragment = new MeasureBtFragment();
                } else {
                    if (currentFragment instanceof TabContentFragment)
                        return;
                    if (measureFragment == null)
                        measureFragment = new TabContentFragment();
                }
                replaceFragment("MainActivity", measureFragment);
                currentFragment = measureFragment;
                break;
            case 1:
                if (currentFragment instanceof TabHistoryFragment)
                    return;
                if (historyFragment == null)
                    historyFragment = new TabHistoryFragment();
                replaceFragment("MainActivity", historyFragment);
                currentFragment = historyFragment;
                break;
            case 3:
                if (currentFragment instanceof TabSettingFragment)
                    return;
                if (settingFragment == null)
                    settingFragment = new TabSettingFragment();
                replaceFragment("MainActivity", settingFragment);
                currentFragment = settingFragment;
                break;
        }
        measureTabShown.set(position == 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 99 carries the tab to switch to, with 0 as the default.
        if (resultCode == 99) {
            selectTab(data.getIntExtra("tabId", 0));
        }

        // 35 is the request code used for the Bluetooth enable request.
        if (requestCode == 35) { // 请求打开蓝牙的结果
            showToast(resultCode == Activity.RESULT_OK
                    ? R.string.bluetooth_turned_on
                    : R.string.bluetooth_turn_on_failed);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (isAtRoot()) {
            // 双击返回键退出程序
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                showToast(R.string.click_again_to_exit_app);
            } else {
                // From API 31 the activity is finished directly instead of going through the
                // default back handling.
                if (App.isApi31OrAbove()) {
                    finish();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onBatteryCharging() {
        // Each battery callback also closes any progress dialog.
        connectionState.setCharging(true);
        dismissProgress();
    }

    @Override
    public void onBatteryFull() {
        connectionState.setCharging(false);
        // A full battery is shown as 100 and not charging.
        connectionState.setBattery(100);
        dismissProgress();
    }

    @Override
    public void onBatteryQuery(int value) {
        connectionState.setCharging(false);
        connectionState.setBattery(value);
        dismissProgress();
    }

    @Override
    public void onBleState(int state) {
        connectionState.setBleState(state);
        // 102 shows the connecting progress, codes up to 101 close it, and higher codes leave it
        // as it is.
        if (state == 102)
            showProgress(R.string.connecting);
        else if (state <= 101) {
            dismissProgress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        // Below API 31 the splash screen is kept on screen until it is released.
        splashScreen.setKeepOnScreenCondition(MainActivity::shouldKeepSplash);

        BaseUserBinding binding = getBinding(R.layout.activity_main);

        if (!App.isApi31OrAbove()) {
            // Below API 31 the splash screen is released after 500ms.
            binding.getRoot().postDelayed(() -> {
                releaseSplash(splashScreen);
            }, 500);
        }

        binding.setClickHandler(this);
        binding.setMeasureTabShown(measureTabShown);
        binding.setBleViewModel(connectionState);
        binding.setUserObservable(getApp().getUserLive());
        binding.userLayout.setOnClickListener(this::openUserList);
        binding.contentFrame.setOnClickListener(this::clickConnectFrame);
        binding.contentFrame.setOnLongClickListener(this);

        transmissionManager = MonitorDataTransmissionManager.getInstance();
        // Listeners are registered in onServiceBind, after this bind.
        transmissionManager.bind("HealthMonitor", this, this);

        // 恢复上次选中的用户
        User user = getApp().getGuestUser();
        // The guest id is the fallback when no selection is stored; only a different stored id
        // triggers a database lookup.
        String userId = getApp().getPreference("selectedUserId", user.getUserId());
        if (!userId.equals(user.getUserId())) {
            // The first User in the database with the stored id becomes the current user.
            user = LitePal.where("userId = ?", userId).findFirst(User.class);
            userId = user.getUserId();
            getApp().setCurrentUser(user);
        }

        // The repository starts with the chosen id, whether guest or restored.
        MeasureRepository.init(userId);

        showPrivacyDialogIfNeeded();
    }

    @Override
    public void onDestroy() {
        // Releases the binding made in onCreate before the activity is torn down.
        transmissionManager.unBind();
        super.onDestroy();
    }

    private void refreshMeasurePager() {
        // Pages are refreshed only when the measure pager is showing and added.
        if (currentFragment instanceof MeasurePagerFragment
                && currentFragment.isAdded()) {
            ((MeasurePagerFragment) currentFragment).refreshPages();
        }
    }

    @Override
    public void onDeviceVersion(int which, String version) {
        // 1 carries the software version and 2 the hardware version; other values are ignored.
        switch (which) {
            case 1:
                connectionState.setSoftWare(version);
                break;
            case 2:
                // The hardware version update refreshes an open measure pager, posted to the UI
                // thread because it touches views.
                runOnUiThread(() -> {
                    refreshMeasurePager();
                });
                connectionState.setHardWare(version);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Marks the click as a long press, then runs the normal click path; returning true
        // consumes the event so no plain click follows.
        devListRequested = true;
        clickConnectFrame(v);
        return true;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onOpenBLE() {
        if (waitingForBleOpen) {
            waitingForBleOpen = false;
            // When this check fails, a grant under request code 412 lets
            // onRequestPermissionsResult start the enable request.
            if (LocationPermissions.checkLocationPermissions(this, 412)) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        35);
            }
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (LocationPermissions.allGranted(grantResults)) {
            if (411 == requestCode)
                clickConnectFrame(null);
            else if (412 == requestCode)
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        35);
        } else {
            // Any denial offers to open this app's settings page.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_tips)
                    .setMessage(R.string.dialog_message_bluetooth_scan_permission_dined)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, this::openAppSettings)
                    .create()
                    .show();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 服务绑定后，设置监听并同步服务当前状态
    @Override
    public void onServiceBind() {
        transmissionManager.setOnBleConnectListener(this);
        transmissionManager.setOnBatteryListener(this);
        transmissionManager.setOnDevIdAndKeyListener(this);
        transmissionManager.setOnDeviceVersionListener(this);
        // 设置蓝牙状态
        onBleState(transmissionManager.getBleState());

        // Shows the first tab once the service is bound.
        selectTab(0);
    }

    // 刷新设备列表对话框
    @Override
    public void onUpdateDialogBleList() {
        // Refreshes only once a dialog has been created; the update runs on the UI thread because
        // it changes the adapter.
        if (devListDialog != null) {
            runOnUiThread(() -> {
                refreshDevListDialog();
            });
        }
    }

    private void refreshDevListDialog() {
        devListDialog.refreshDeviceList();
    }

    private void openAppSettings(DialogInterface ignored, int which) {
        Intent intent = new Intent();
        // The new-task flag and the package URI open this app's details page in system settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getApplication().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onBLENoSupported() {
        showToast(R.string.your_android_cannot_support_ble);
    }

    /**
     * These listener callbacks are required by the interfaces and do nothing here.
     */
    @Override
    public void onReadDeviceInfoFailed() {}
    @Override
    public void onDeviceInfo(DeviceInfo deviceInfo) {}
    @Override
    public void onServiceUnbind() {}
    @Override
    public void onSDKThrowable(Throwable throwable) {}
}
