/*
 * Caches the display's density and scaled density in one lazily built shared instance and converts
 * dp to pixels with them.
 */
package app.log;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayDensity {

    public static final Object lock = new Object();
    public static DisplayDensity instance;
    
    public float density;
    public float scaledDensity;
    
    public DisplayDensity(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.density = displayMetrics.density;
        this.scaledDensity = displayMetrics.scaledDensity;
    }
    
    /**
     * The first caller's context fixes the values; contexts passed on later calls are ignored.
     */
    public static DisplayDensity getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DisplayDensity(context);
                }
            }
        }

        return instance;
    }

    /**
     * The added 0.5 makes an int cast round: 3 dp at density 1.5 gives 5.0, so 5.
     */
    public float dpToPx(float dp) {
        return dp * this.density + 0.5F;
    }
}
