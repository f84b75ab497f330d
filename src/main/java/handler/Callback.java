package handler;

/**
 * Action on a measurement module (moduleId): which = 0 starts a measurement, which = 1 opens its
 * history data.
 */
public interface Callback {
    void onAction(int moduleId, int which);
}
