/*
 * Shows short toasts through one shared static Toast, cancelling the previous toast first so a new
 * message replaces it rather than queuing.
 */
package app.log;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast toast;

    /**
     * A failed resource lookup is printed and swallowed rather than thrown.
     */
    public static void showShortToastRes(Context context, int resId) {
        try {
            showShortToast(context, context.getResources().getString(resId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        // If makeText throws, toast stays null.
        try {
            toast = Toast.makeText(context, text, duration);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShortToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }
}
