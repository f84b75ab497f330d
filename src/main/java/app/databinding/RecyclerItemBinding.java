package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.widget.LtRecyclerView;

/**
 * Base for a list layout with an empty-state text, holding layout manager, item listener and
 * adapter variables.
 */
public abstract class RecyclerItemBinding extends ViewDataBinding {

    public final TextView emptyText;

    public RecyclerView.Adapter mLayoutManager;

    /**
     * Despite its name, the type is an item click listener.
     */
    public LtRecyclerView.ItemClickListener mItemDecor;

    public androidx.databinding.ObservableInt mAdapter;

    public RecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
    }
}
