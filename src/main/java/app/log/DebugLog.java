package app.log;

/**
 * All methods are empty, so calls here cost nothing and produce no output.
 */
public class DebugLog {
    // Logging is a no-op.
    public static void info(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
    }
}
