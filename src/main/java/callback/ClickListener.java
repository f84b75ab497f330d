package callback;

import android.view.View;

/**
 * Click listener of a bound view: passes the click on to its binding with the source id it was
 * made with, so one binding can tell its clickable views apart.
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickHandler listener;
    public final int sourceId;

    /**
     * sourceId is passed back unchanged. Only the handler gives each id a meaning.
     */
    public ClickListener(ClickHandler listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The handler is not null-checked, so a null handler throws on the first click.
        listener.onClick(sourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
