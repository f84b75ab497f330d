/*
 * Abstract base for a measure layout binding. It only holds the store, fragment, running flag and
 * Bt record that subclasses set through its four declared setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.data.measure.MeasureStore;
import com.lt.measure.MeasureFragment;
import com.util.bean.Bt;

public abstract class MeasureBindingBase extends ViewDataBinding {

    /**
     * index is the number of observable slots the subclass registers.
     */
    public MeasureBindingBase(Object bindingComponent, View root, int index) {
        super(bindingComponent, root, index);
    }

    public abstract void setDataModel(MeasureStore dataModel);

    public abstract void setFragment(MeasureFragment fragment);

    public abstract void setRunning(ObservableBoolean running);

    public abstract void setRecord(Bt testRecord);

    public MeasureStore dataModel;
    public MeasureFragment fragment;
    public ObservableBoolean running;
    public Bt testRecord;

}
