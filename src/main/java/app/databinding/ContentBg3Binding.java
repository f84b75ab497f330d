/*
 * Abstract binding base that holds a MeasureBgFragment, a page-label observable and a step
 * observable as public fields; subclasses must supply setFragment and setStep, and mPageLabel has
 * no abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.lt.measure.MeasureBgFragment;

/**
 * MeasureBgFragment 页面数据绑定基类
 */
public abstract class ContentBg3Binding extends ViewDataBinding {

    public MeasureBgFragment mFragment;

    public ObservableInt mPageLabel;

    public ObservableInt mStep;


    public ContentBg3Binding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);

    }

    public abstract void setFragment(MeasureBgFragment FragmentData);

    public abstract void setStep(ObservableInt step);
}
