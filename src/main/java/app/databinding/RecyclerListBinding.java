/*
 * Binds a list screen: an adapter and an item click listener are handed to an LtRecyclerView, and
 * an empty-state text is shown only while the observed item count is 0. Bit 0x1 is an item-count
 * change (a new ObservableInt or a new value in it), 0x2 the adapter, 0x4 the click listener and
 * 0x8 a full rebind. executeBindings applies each view only when its mask matches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.widget.LtRecyclerView;

public class RecyclerListBinding extends RecyclerItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view has an id, so mapBindings finds all three views by binding tag.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout container;
    public final LtRecyclerView recyclerView;

    public RecyclerListBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: container 0, recycler 1 and empty text 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RecyclerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the item count; the empty text at slot 2 goes to the superclass
        // constructor.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.recyclerView = (LtRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of all three update masks (0x9, 0xa and 0xc).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmptyChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 44, 30 and 29 route to the three setters; any other id returns false.
        if (44 == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
        }
        else if (30 == variableId) {
            setItemCount((ObservableInt) variable);
        }
        else if (29 == variableId) {
            setItemClickListener((LtRecyclerView.ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final boolean onEmptyChanged(ObservableInt ItemCountEmpty, int fieldId) {
        // ObservableInt reports a set() with field id 0; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setItemClickListener(LtRecyclerView.ItemClickListener ItemClickListener) {
        // The click listener and the adapter are plain values, not observed, so they only change
        // when their setters are called again.
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setItemCount(ObservableInt ItemCount) {
        // Registering local field 0 means a later set() on this ObservableInt marks 0x1 through
        // onEmptyChanged, and passing a new instance moves the listener to it.
        updateRegistration(0, ItemCount);
        this.mItemCount = ItemCount;
        synchronized(this) {
            // Uses the same bit as a value change, since both only affect the empty text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setAdapter(RecyclerView.Adapter Adapter) {
        this.mRecyclerAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RecyclerView.Adapter recyclerAdapter = mRecyclerAdapter;
        ObservableInt itemCount = mItemCount;
        LtRecyclerView.ItemClickListener itemClickListener = mItemClickListener;
        int emptyTextVisibility = View.VISIBLE;
        // Example: setItemCount with a count of 3 sets 0x1; 0x1 & 0x9 is nonzero, so the empty
        // text becomes GONE, while 0xa and 0xc miss it and the adapter and listener are not reset.
        // A null count counts as 0 and keeps the text visible.
        long countFlags = dirtyFlags & 0x9L;

        if (countFlags != 0L) {
            // the empty text is only shown while the item count is 0
            boolean itemCountEmpty = ((itemCount) != null ? itemCount.get() : 0) == 0;
            if (countFlags != 0L) {
                if(itemCountEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if (!itemCountEmpty) {
                // Otherwise the default View.VISIBLE stays.
                emptyTextVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // Runs on a full rebind or a new listener.
            this.recyclerView.setOnItemClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            // Runs on a full rebind or a new adapter, so setting an adapter again reassigns it to
            // the RecyclerView.
            this.recyclerView.setAdapter(recyclerAdapter);
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            this.emptyText.setVisibility(emptyTextVisibility);
        }
    }
}
