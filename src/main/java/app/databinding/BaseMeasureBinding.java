/*
 * Abstract ViewDataBinding base: subclasses pass the container view into the constructor, where it
 * becomes final, and implement the three setters that fill measuring, bp and fragment.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.lt.measure.MeasureFragment;
import com.util.bean.Bp;

/**
 * Holds the container and the measuring flag, blood-pressure record and fragment that concrete
 * measure bindings render.
 */
public abstract class BaseMeasureBinding extends ViewDataBinding {

    public final LinearLayout container;

    public ObservableBoolean measuring;

    public Bp bp;

    public MeasureFragment fragment;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register
     * through updateRegistration.
     */
    public BaseMeasureBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setMeasuring(ObservableBoolean Measuring);

    public abstract void setBp(Bp bp);

    public abstract void setFragment(MeasureFragment fragment);
}
