package callback;

import com.lt.widget.ClickableHorizontalScrollView;

/**
 * Tap listener of a bound ClickableHorizontalScrollView: passes the tap on to its binding with the
 * source id it was made with.
 */
public final class ScrollClickCallback implements ClickableHorizontalScrollView.OnViewClickListener {
    public final Listener listener;
    public final int sourceId;

    public ScrollClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick() {
        // The tap carries no view, so sourceId alone tells the handler which scroll view was
        // tapped.
        listener.onScrollViewClick(sourceId);
    }

    public interface Listener {
        void onScrollViewClick(int sourceId);
    }
}
