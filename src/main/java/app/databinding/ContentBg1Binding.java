/*
 * Abstract binding that declares no view fields. It only holds a glucose reading, a step counter
 * and a fragment, and leaves their three setters to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableInt;

import com.lt.measure.MeasureBgFragment;
import com.util.bean.Bg;

public abstract class ContentBg1Binding extends ViewDataBinding {
    public Bg bg;
    public ObservableInt step;
    public MeasureBgFragment fragment;


    public ContentBg1Binding(Object bindingComponent, View root, int index) {
        super(bindingComponent, root, index);
    }

    public abstract void setFragment(MeasureBgFragment fragment);

    public abstract void setBg(Bg bg);

    public abstract void setStep(ObservableInt step);

}
