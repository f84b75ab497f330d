package com.zendatro.appUI.customerClass;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with the thread it ended, then hands it on to the handler that was
 * installed before, so the process still ends as it would have.
 */
public class CSSCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CSSCrashHandler";
    private static final CSSCrashHandler instance = new CSSCrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CSSCrashHandler getInstance() {
        return instance;
    }

    /**
     * Installs this handler once; later calls keep the first one. The context and the tag object
     * are not used.
     */
    public void init(Context context, Object tag) {
        // Checking for this keeps a second init from storing this handler as the previous one,
        // which would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "crash in " + thread.getName(), ex);
        // With no handler installed before, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
