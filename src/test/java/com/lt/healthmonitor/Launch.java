/*
 * Runs a single Robolectric test from a plain main method to show the app's launcher screen. main
 * hands the nested Start class to JUnitCore, prints each failure's trace to stderr and exits with
 * 0 on success or 1 otherwise. Start finds the launcher activity through the package manager's
 * launch intent and brings it up with setup. It then prints the visible view tree, with the text
 * of each TextView, and writes a PNG of the decor view.
 */
package com.lt.healthmonitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host, outside the test suite: the real Application and the
 * manifest's launcher activity. Prints what the first screen shows and saves a PNG of it.
 * Run with: mvn -q test-compile exec:exec@run
 */
public class Launch {
    public static void main(String[] args) {
        // The test goes through JUnitCore because RobolectricTestRunner builds the Android
        // environment only inside a JUnit run.
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void run() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            // The launch intent names the launcher activity, and its class is loaded by name, so
            // no compile-time reference to it is needed here.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume and makes it visible, so
            // the decor view has a size when save draws it.
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            System.out.println("Application: " + app.getClass().getName() + ", activity: " + launcher.getName());
            print(activity.getWindow().getDecorView(), "");
            System.out.println("Screenshot: " + save(activity, new File("target/screenshots/launch.png")));
        }
    }

    static void print(View view, String indent) {
        // A hidden or gone view is skipped along with its whole subtree, because the return comes
        // before the loop over children.
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of depth adds two spaces of indent.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    static String save(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap rejects a zero width or
        // height, so the activity must already be visible and laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Missing parent folders such as target/screenshots are created here.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getAbsolutePath();
    }
}
