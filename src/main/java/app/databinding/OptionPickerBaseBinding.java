/*
 * Abstract binding base that holds a MeasureStore item and a DataCallback listener for picker
 * layouts, passing its constructor arguments straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.handler.DataCallback;
import app.data.measure.MeasureStore;

public abstract class OptionPickerBaseBinding extends ViewDataBinding {
    /**
     * Store whose selection the picker shows.
     */
    public MeasureStore item;

    /**
     * Receives the chosen option.
     */
    public DataCallback listener;

    public OptionPickerBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
