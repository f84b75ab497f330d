/*
 * Abstract binding base for an item layout. It keeps one root view passed in by the subclass, plus
 * a DataCallback, a MeasureStore and an InfoItem, which subclasses set through the three abstract
 * setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.handler.DataCallback;
import app.data.measure.MeasureStore;
import model.InfoItem;

public abstract class ItemBinding extends ViewDataBinding {

    public ItemBinding(Object component, View root, int localFieldCount, View mRoot) {
        super(component, root, localFieldCount);
        this.mRoot = mRoot;
    }

    public final View mRoot;
    public DataCallback mHandler;
    public MeasureStore mViewModel;
    public InfoItem mItemModel;

    public abstract void setViewModel(@Nullable MeasureStore viewModel);

    public abstract void setItemModel(@Nullable InfoItem ItemModel);

    public abstract void setHandler(@Nullable DataCallback handler);
}
