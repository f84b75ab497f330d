package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.widget.LtRecyclerView;

/**
 * Base for a list layout with an empty-state text, holding adapter, item click listener and
 * item count variables.
 */
public abstract class RecyclerItemBinding extends ViewDataBinding {

    public final TextView emptyText;

    public RecyclerView.Adapter mRecyclerAdapter;

    public LtRecyclerView.ItemClickListener mItemClickListener;

    public androidx.databinding.ObservableInt mItemCount;

    public RecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
    }
}
