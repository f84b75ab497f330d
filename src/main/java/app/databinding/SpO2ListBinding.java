/*
 * Abstract binding whose only variable is a list of SpO2 records; the constructor only forwards
 * the local field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.util.bean.SpO2;

import java.util.List;

public abstract class SpO2ListBinding extends ViewDataBinding {

    // variables
    public List<SpO2> spo2Records;

    public SpO2ListBinding(Object _bindingComponent, View root, int localFieldCount
    ) {
        super(_bindingComponent, root, localFieldCount);
    }
}
