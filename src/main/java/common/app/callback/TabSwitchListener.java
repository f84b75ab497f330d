package common.app.callback;

/**
 * Told which tab of a tab bar was tapped.
 */
public interface TabSwitchListener {
    /**
     * tabId is the main screen's tab id (0, 1 or 3), not the tab's position in the bar.
     */
    void onTabSelected(int tabId);
}
