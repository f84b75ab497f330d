/*
 * Abstract base of a data-binding class for a layout with a MaterialToolbar and a FrameLayout
 * container. It declares no variables, so it only gives typed access to these two views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarContainerBinding extends ViewDataBinding  {

    public final FrameLayout container;

    public final MaterialToolbar toolbar;

    public ToolbarContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }
}
