package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lt.measure.MeasureBgFragment;
import com.lt.widget.LNumberPicker;

/**
 * Wraps an LNumberPicker; subclasses bind the measure step, the fragment and the selected
 * value to it.
 */
public abstract class NumberPickerBinding extends ViewDataBinding {
    // views
    public final LNumberPicker picker;
    // variables
    public androidx.databinding.ObservableInt mStep;
    public MeasureBgFragment mFragment;
    public int mSelectedValue;

    public NumberPickerBinding(Object bindingComponent, View root, int localFieldCount,
                                LNumberPicker picker) {
        super(bindingComponent, root, localFieldCount);
        this.picker = picker;
    }
    public abstract void setStep(androidx.databinding.ObservableInt step);
    public abstract void setFragment(MeasureBgFragment Fragment);
    public abstract void setSelectedValue(int selectedValue);
}
