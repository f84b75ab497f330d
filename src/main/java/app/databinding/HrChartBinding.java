package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.util.bean.SpO2;

import handler.Callback;

import java.util.List;

/**
 * Holds an SpO2 list and a callback for subclasses; both start null until set.
 */
public abstract class HrChartBinding extends ViewDataBinding {

    /**
     * Public and written by the setters without the lock, so a reader on another thread may see a
     * stale list.
     */
    public List<SpO2> spO2List;

    public Callback selectionHandler;

    public HrChartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSpO2List(List<SpO2> spO2List);

    public abstract void setSelectionHandler(Callback selectionHandler);
}
