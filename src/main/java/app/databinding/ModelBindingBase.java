/*
 * Abstract binding base holding a MeasureStore and a DataCallback as public fields for subclasses
 * to bind; it adds no binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.data.measure.MeasureStore;
import app.handler.DataCallback;

public abstract class ModelBindingBase extends ViewDataBinding {

    public MeasureStore pickerItem;

    public DataCallback pickerCallback;

    public ModelBindingBase(Object obj, View root, int localFieldCount) {

        super(obj, root, localFieldCount);
    }
}
