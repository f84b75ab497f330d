package presenter;

/**
 * Receives a click on a tab of the main screen, by tab position.
 */
public interface UserActionHandler {
    void selectTab(int position);
}
