package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.util.bean.Bp;

import java.util.List;

/**
 * Binding base that holds a list of blood pressure records.
 */
public abstract class PressureListBaseBinding extends ViewDataBinding {

    /**
     * The records to show.
     */
    public List<Bp> pressureList;

    public PressureListBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
