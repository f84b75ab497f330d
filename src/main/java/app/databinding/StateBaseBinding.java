package app.databinding;

import android.view.View;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base that holds an observable int state.
 */
public abstract class StateBaseBinding extends ViewDataBinding {

    /**
     * The bound state.
     */
    public ObservableInt state;

    public StateBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
