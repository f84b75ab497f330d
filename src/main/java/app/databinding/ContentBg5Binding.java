/*
 * Abstract data binding base holding a fragment, a step observable and a title observable as
 * public fields; subclasses implement setFragment and setStep, and no setter for the title
 * observable is declared here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.lt.measure.MeasureBgFragment;

public abstract class ContentBg5Binding extends ViewDataBinding {


    public MeasureBgFragment mFragment;
    public ObservableInt mStep;
    public ObservableInt mTitleObservable;


    public ContentBg5Binding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setFragment(MeasureBgFragment Fragment);

    public abstract void setStep(ObservableInt Step);

}
