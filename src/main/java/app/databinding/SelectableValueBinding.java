package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings holding a Fahrenheit flag, an observable state and a nullable value.
 */
public abstract class SelectableValueBinding extends ViewDataBinding {

    public boolean mFahrenheit;
    public ObservableBoolean mState;
    public Double mValue;

    public SelectableValueBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public abstract void setFahrenheit(boolean fahrenheit);

    /**
     * A null value is allowed by the contract.
     */
    public abstract void setValue(@Nullable Double value);
}
