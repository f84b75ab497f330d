/*
 * Binds a temperature cell. setValue and setFahrenheit store their input, mark a dirty bit and
 * request a rebind. executeBindings then takes and clears the bits and redraws the text and
 * background from the stored inputs, each under its own mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.log.ChartBinder;
import app.log.HealthFormatter;

/**
 * Temperature cell binding whose text and background follow the bound value and a Fahrenheit flag.
 */
public class TemperatureBinding extends SelectableValueBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView valueText;
    /**
     * Bits: 1 observable flag, 2 value, 4 Fahrenheit, 8 full refresh.
     */
    public long dirtyFlags;

    public TemperatureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View mainView) {

        // Maps two views, the root layout and the value text.
        this(bindingComponent, mainView, ViewDataBinding.mapBindings(bindingComponent, mainView, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            int orDefault = dirtyFlags != 0 ? 1 : 0;

            if (orDefault != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 8, which both redraw masks include.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    public TemperatureBinding(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View mainView, @NonNull Object[] predicateViewIds) {
        // Declares one local field; slot 0 is handled as the observable flag in onFieldChange.
        super(bindingComponent, mainView, 1);
        this.dirtyFlags = -1L;
        root = (RelativeLayout) predicateViewIds[0];
        root.setTag(null);
        valueText = (TextView) predicateViewIds[1];
        valueText.setTag(null);
        setRootTag(mainView);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object valueArg, int targetId) {
        boolean varyChecked = false;

        switch (localFieldId) {
            case 0:
                return onChangeObservable((androidx.databinding.ObservableBoolean) valueArg, targetId);
        }
        return varyChecked;
    }

    @Override
    public boolean setVariable(int targetId, @Nullable Object targetArg) {
        boolean variableSet = true;

        // Id 63 takes a Double. Id 26 takes a Boolean that is unboxed, so passing null there
        // throws NullPointerException. Id 32 takes the observable flag. Any other id returns
        // false.
        if (63 == targetId) {
            setValue((Double) targetArg);
        } else if (26 == targetId) {
            setFahrenheit((Boolean) targetArg);
        } else if (32 == targetId) {
            setObservable((androidx.databinding.ObservableBoolean) targetArg);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFahrenheit(boolean fahrenheit) {
        this.mFahrenheit = fahrenheit;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setValue(@Nullable Double comparator) {
        // Null is allowed; executeBindings then formats 0.0.
        this.mValue = comparator;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Property id 0 of the flag sets bit 1 and reports a change; other ids are ignored.
     */
    public final boolean onChangeObservable(androidx.databinding.ObservableBoolean observable, int orDefault) {
        boolean varyChecked = false;

        switch (orDefault) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
        }
        return varyChecked;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Double value = mValue;
        boolean fahrenheit = mFahrenheit;
        float transformedTemp = 0.0F;
        String text = null;
        // Mask 0xE is value, Fahrenheit or full refresh; the observable flag (bit 1) is never read
        // here, so its changes redraw nothing.
        long orDefault = (dirtyFlags & 0xEL);

        if (orDefault != 0) {
            // A null value leaves transformedTemp at 0.0F, so the cell shows a formatted zero and
            // the background for 0.
            if (value != null) {
                transformedTemp = value.floatValue();
            }
            text = HealthFormatter.formatTemperature(transformedTemp, fahrenheit);
        }

        // Mask 0xA leaves out the Fahrenheit bit, because the background depends only on the value.
        if ((dirtyFlags & 0xAL) != 0) {
            // 0xA is a subset of 0xE, so whenever the background is set, transformedTemp has
            // already been read from the value.
            ChartBinder.setTempBackground(root, transformedTemp);
        }

        if (orDefault != 0) {
            TextViewBindingAdapter.setText(valueText, text);
        }
    }

    static {

        sIncludes = null;
        sViewsWithIds = null;
    }

    public void setObservable(@Nullable androidx.databinding.ObservableBoolean observable) {
        mState = observable;
    }
}
