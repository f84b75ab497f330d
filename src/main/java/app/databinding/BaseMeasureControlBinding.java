/*
 * Abstract data binding base for measure control layouts, holding a public action callback and
 * measure store that subclasses assign through the two abstract setters and use when binding
 * views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.handler.DataCallback;
import app.data.measure.MeasureStore;

public abstract class BaseMeasureControlBinding extends ViewDataBinding {


    public DataCallback actions;

    public MeasureStore store;

    public BaseMeasureControlBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setStore(MeasureStore store);

    public abstract void setActions(DataCallback actions);
}
