package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import handler.Callback;
import com.util.bean.SpO2;

import java.util.List;

/**
 * Base for the SpO2 chart binding: it holds the list and the Callback that gets clicks.
 */
public abstract class SpO2ChartBinding extends ViewDataBinding {
    public List<SpO2> spo2List;
    public Callback selectionHandler;


    public SpO2ChartBinding(Object bindingComponent, View root, int index) {
        super(bindingComponent, root, index);
    }

    public abstract void setSelectionHandler(Callback selectionHandler);

    public abstract void setSpO2List(List<SpO2> spO2List);

}
