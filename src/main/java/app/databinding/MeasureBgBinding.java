/*
 * Abstract binding for a measuring screen that holds a Bg record, an ObservableInt step, an
 * ObservableBoolean measuring flag, a label map, the owning MeasureBgFragment and an included
 * number-picker binding. All five setters are abstract, and the constructor stores the included
 * picker and forwards the local field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.lt.measure.MeasureBgFragment;
import com.util.bean.Bg;

public abstract class MeasureBgBinding extends ViewDataBinding {

    // variables
    public Bg bg;
    public ObservableInt step;
    public MeasureBgFragment fragment;
    public ObservableBoolean measuring;
    public androidx.databinding.ObservableMap<Integer, String> labels;
    /**
     * This field holds the included binding of content_bg_2, the calibration code picker.
     */
    public final NumberPickerBinding caliCodePicker;

    public MeasureBgBinding(Object _bindingComponent, View root, int localFieldCount
        , NumberPickerBinding caliCodePicker
    ) {
        super(_bindingComponent, root, localFieldCount);
        this.caliCodePicker = caliCodePicker;
    }
    public abstract void setFragment(MeasureBgFragment Fragment);
    public abstract void setMeasuring(ObservableBoolean Measuring);
    public abstract void setBg(Bg Bg);
    public abstract void setStep(ObservableInt step);
    public abstract void setLabels(androidx.databinding.ObservableMap<Integer, String> Labels);
}
