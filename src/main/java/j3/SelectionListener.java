package j3;

/**
 * Told when a list bean is selected (+1) or deselected (-1), so a running count can be kept.
 */
public interface SelectionListener {
    /**
     * delta is only +1 or -1, so a count summed from zero equals the number of selected beans.
     */
    void onSelectionChanged(int delta);
}
