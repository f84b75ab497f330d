/*
 * Abstract binding for a glucose measure button layout. It holds the confirm button and title
 * views passed in at construction, plus the reading, step counter and fragment that a subclass's
 * setters store.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableInt;

import com.lt.measure.MeasureBgFragment;
import com.util.bean.Bg;

abstract public class BgMeasureButtonBinding extends ViewDataBinding {
    public final AppCompatButton confirmButton;
    public final TextView titleText;
    public Bg bg;
    public ObservableInt step;
    public MeasureBgFragment fragment;

    /**
     * The two views come from the subclass's mapped bindings array. index is the number of
     * observable slots handed to ViewDataBinding; the implementation passes 3.
     */
    public BgMeasureButtonBinding(Object bindingComponent, View root, int index, AppCompatButton confirmButton, TextView titleText) {
        super(bindingComponent, root, index);
        this.confirmButton = confirmButton;
        this.titleText = titleText;
    }

    public abstract void setFragment(MeasureBgFragment fragment);

    public abstract void setBg(Bg bg);

    public abstract void setStep(ObservableInt step);
}
