package app.handler;

/**
 * Receives the code of a settings row or a picker option that was clicked.
 */
public interface DataCallback {
    /**
     * TabSettingFragment handles codes 0 to 7 and ignores any other code.
     */
    void onAction(int code);
}
