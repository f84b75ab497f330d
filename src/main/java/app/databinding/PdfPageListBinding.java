/*
 * Abstract base of a data-binding class for a page-list layout with remove and select bars, a
 * content layout, a page container and an LtRecyclerView. It also holds title, editable and
 * selectionMode variables, and leaves the title and editable setters to subclasses, which map them
 * onto view properties.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.lt.widget.LtRecyclerView;

public abstract class PdfPageListBinding extends ViewDataBinding {

    /**
     * Its visibility follows selectionMode in the subclass, not editable.
     */
    public final LinearLayoutCompat removeBar;

    public final LinearLayoutCompat selectBar;

    public final LinearLayout contentLayout;

    public final FrameLayout pageContainer;

    public final LtRecyclerView recyclerView;

    /**
     * Title text; write it through setTitle so the change is flagged for rebinding, because a
     * plain field write schedules nothing.
     */
    public String title;

    public boolean editable;

    /**
     * Observable switch; PdfPageListBindingImpl registers it through setSelectionMode, so toggling
     * it later triggers a rebind.
     */
    public ObservableBoolean selectionMode;

    public PdfPageListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayoutCompat removeBar, LinearLayoutCompat selectBar, LinearLayout contentLayout, FrameLayout pageContainer, LtRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.removeBar = removeBar;
        this.selectBar = selectBar;
        this.contentLayout = contentLayout;
        this.pageContainer = pageContainer;
        this.recyclerView = recyclerView;
    }
    public abstract void setTitle(@Nullable String title);

    public abstract void setEditable(boolean editable);
}
