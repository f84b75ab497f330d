/*
 * Abstract base of a data-binding class for a layout with a MaterialToolbar and a FrameLayout
 * container, plus a checked flag whose setter subclasses implement.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarCheckBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final MaterialToolbar toolbar;

    /**
     * Checked flag; no view uses it in this base class, and setChecked is left to subclasses.
     */
    public boolean mChecked;

    public ToolbarCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }
    public abstract void setChecked(boolean checked);
}
