/*
 * Gates Bluetooth use behind the runtime permissions and location setting that the running Android
 * version needs, and explains each request in a Material dialog first. checkLocationPermissions
 * calls requestBlePermissions and then isLocationEnabled. Either step may show a dialog and return
 * false; that dialog's OK button then asks for the missing permissions or opens the location
 * settings page. The grant outcome arrives later in the activity's permission-result callback
 * under the given request code, where allGranted can test the result array.
 */
package app.log;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

import com.zendatro.healthmonitor.R;
import com.lt.healthmonitor.App;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class LocationPermissions {

    /**
     * Returns true only when nothing is missing: on API 31 and up it checks the two Bluetooth
     * permissions, on API 23 to 30 fine location, and below 23 nothing. Otherwise it shows the
     * explanation dialog and returns false at once without waiting for the user; Cancel just
     * dismisses the dialog.
     */
    public static boolean requestBlePermissions(Activity activity, final int requestCode) {
        if (App.isApi31OrAbove()) {
            final String[] deniedPermissions = getDeniedPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN});
            if (deniedPermissions != null) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.dialog_title_tips)
                        .setMessage(R.string.need_granted_bluetooth_permission);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> requestBluetoothPermissions(activity, deniedPermissions, requestCode, dialog, which))
                        .create().show();
                return false;
            }
        } else if (App.isApi23OrAbove()) {
            final String[] deniedPermissions = getDeniedPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            if (deniedPermissions != null) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.dialog_title_tips)
                        .setMessage(R.string.need_granted_location_permission);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> requestLocationPermissions(activity, deniedPermissions, requestCode, dialog, which))
                        .create().show();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when permissions are granted and location is on; when permissions are
     * missing, requestBlePermissions has already shown its dialog, so this just falls through to
     * false.
     */
    public static boolean checkLocationPermissions(final Activity activity, final int requestCode) {
        if (requestBlePermissions(activity, requestCode)) {
            if (isLocationEnabled(activity)) {
                return true;
            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.dialog_title_tips)
                        .setMessage(R.string.need_turn_on_location);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> onLocationSettingsConfirmed(activity, dialog, which))
                        .create().show();
            }
        }
        return false;
    }

    /**
     * The dialog and which arguments are not read; the signature matches the button listener so
     * the lambda can forward its arguments unchanged.
     */
    public static void requestBluetoothPermissions(Activity activity, String[] deniedPermissions, int requestCode, DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, deniedPermissions, requestCode);
    }

    public static void requestLocationPermissions(Activity activity, String[] deniedPermissions, int requestCode, DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, deniedPermissions, requestCode);
    }

    public static void onLocationSettingsConfirmed(Activity activity, DialogInterface dialog, int which) {
        openLocationSettings(activity);
    }

    /**
     * Any PERMISSION_DENIED makes the result false; an empty array yields true.
     */
    public static boolean allGranted(final int[] results) {
        boolean granted = true;
        for (int grantResult : results) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }
        return granted;
    }

    /**
     * Returns null, not an empty array, when every permission is granted, which is what
     * requestBlePermissions tests for.
     */
    public static String[] getDeniedPermissions(Activity activity, final String... permissions) {
        final List<String> deniedPermissions = new ArrayList<>();
        for (final String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.isEmpty() ? null : deniedPermissions.toArray(new String[0]);
    }

    /**
     * Tries the location settings screen first and, if no activity handles it, the general
     * settings screen; if that also fails the error is printed and a short toast is shown.
     */
    public static void openLocationSettings(final Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(activity, "Can not find the LOCATION setting page.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isLocationEnabled(final Context context) {
        // Location services count as on below API 23 and from API 31, so the location dialog can
        // appear only on API 23 to 30.
        if (!App.isApi23OrAbove() || App.isApi31OrAbove()) return true;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return false;
        // API 28 added LocationManager.isLocationEnabled; older versions check only the GPS
        // provider, so network-only location counts as off.
        if (App.isApi28OrAbove()) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
