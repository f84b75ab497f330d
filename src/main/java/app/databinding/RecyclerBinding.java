/*
 * Abstract binding that stores one LtRecyclerView passed to its constructor and holds an adapter
 * field. Subclasses implement setAdapter.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.widget.LtRecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {
    // views
    public final LtRecyclerView recyclerView;
    // variables
    public RecyclerView.Adapter mAdapter;

    public RecyclerBinding(Object bindingComponent, View root, int localFieldCount, LtRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setAdapter(RecyclerView.Adapter Adapter);
}
