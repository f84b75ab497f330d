package callback;

/**
 * Implemented by an activity that shows the title of the fragment it hosts.
 */
public interface TitleCallback {
    /**
     * Takes a CharSequence, so a styled title keeps its spans.
     */
    void updateTitle(CharSequence title);
}
