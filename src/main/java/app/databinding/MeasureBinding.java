/*
 * Binds a measurement screen's views to a temperature record, a running flag, a data model and a
 * fragment, and redraws only the views whose inputs changed. Setters and observable callbacks OR
 * bits into mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits
 * under the lock and pushes the values out, passing the Fahrenheit flag and the temperature to the
 * included circle layout. Three observable slots are watched: 0 the record, 1 the model's
 * Fahrenheit flag and 2 the running flag. The start/stop button forwards its clicks to the
 * fragment's toggleMeasurement.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import com.zendatro.healthmonitor.R;
import com.lt.measure.MeasureFragment;
import com.lt.widget.MeasureStatusView;
import com.util.bean.Bt;
import app.data.measure.MeasureStore;
import app.log.ChartBinder;

/**
 * Dirty bits are 1 record replaced or changed, 2 Fahrenheit flag changed, 4 running flag, 8
 * fragment, 16 data model, 32 record property 59 and 64 full invalidation. Masks group them per
 * view, for example 97 = 64|32|1 for the temperature value.
 */
public class MeasureBinding extends MeasureBindingBase implements ClickListener.ClickHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final View mboundView1;
    @NonNull
    public final ConstraintLayout mboundView2;
    /**
     * Binding of the included circle layout, taken from slot 5. It is rebound at the end of every
     * executeBindings pass, and its pending state counts toward this binding's.
     */
    @Nullable
    public final SelectableValueBinding mboundView21;
    @NonNull
    public final AppCompatButton mboundView4;
    @NonNull
    public final MeasureStatusView mboundView5;
    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Starts at -1 so every bit is set until invalidateAll narrows it to 64. Zero means nothing is
     * waiting.
     */
    public long mDirtyFlags;

    public MeasureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 6 covers five views plus the include at index 5. sIncludes tells mapBindings
        // to inflate that include inside the view at index 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public MeasureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots later filled through updateRegistration.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing each tag frees it once mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (SelectableValueBinding) bindings[5];
        // Registers the include as a child so it is rebound together with this binding.
        setContainedBinding(this.mboundView21);
        this.mboundView5 = (MeasureStatusView) bindings[3];
        this.mboundView5.setTag(null);
        this.mboundView4 = (AppCompatButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // sourceId 1 is handed back to onClick. This is the only click callback here.
        this.mCallback1 = new ClickListener(this, 1);
        // Forces the first pass to set every view, including the click listener and the
        // resource-driven visibility that only a full pass touches.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The included layout can have its own dirty bits even when this binding has none.
        if (this.mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 64 rather than OR-ing still triggers a full pass, because every mask in
            // executeBindings contains 64.
            this.mDirtyFlags = 64;
        }
        this.mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the framework
        // to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeBodyTemp((Bt) object, fieldId);
            case 1:
                return onChangeStatusObservable((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeStatusFlag((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids are 33 record, 9 fragment, 32 running and 2 data model. Any other id returns false
        // so the caller knows it was not handled.
        if (33 == variableId) {
            setRecord((Bt) variable);
        } else if (9 == variableId) {
            setFragment((MeasureFragment) variable);
        } else if (32 == variableId) {
            setRunning((ObservableBoolean) variable);
        } else if (2 != variableId) {
            return false;
        } else {
            setDataModel((MeasureStore) variable);
        }
        return true;
    }

    @Override
    public void setDataModel(@Nullable MeasureStore DataModel) {
        this.dataModel = DataModel;
        synchronized (this) {
            // Bit 16 makes the next pass re-read the model's Fahrenheit flag and point slot 1 at
            // it. The model object itself is not observed.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable MeasureFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setRunning(@Nullable ObservableBoolean Running) {
        // Re-registers slot 2 so set() calls on the new flag reach onChangeStatusFlag and the old
        // flag stops reporting. Null just drops the observer.
        updateRegistration(2, Running);
        this.running = Running;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setRecord(@Nullable Bt record) {
        // Slot 0 watches the record. Both fieldId 0 and property 59 land in onChangeBodyTemp.
        updateRegistration(0, record);
        this.testRecord = record;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The fragment is read at click time, so setFragment only has to store it. With no
        // fragment the click does nothing.
        MeasureFragment fragment1 = this.fragment;
        boolean fragmentJavaLangObjectNull = fragment1 != null;
        if (fragmentJavaLangObjectNull) {
            fragment1.toggleMeasurement();
        }
    }

    public final boolean onChangeStatusObservable(ObservableBoolean i, int fieldId) {
        // Only fieldId 0 is handled, which an ObservableBoolean reports on each set. Bit 2 then
        // re-runs the Fahrenheit block.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeStatusFlag(ObservableBoolean i, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * A whole-object change sets bit 1 and property 59 sets bit 32. Both fall in mask 97, so
     * either one makes the next pass re-read getTemp.
     */
    public final boolean onChangeBodyTemp(Bt testRecord, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 59) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        double observableFieldDataModelGetTempValue = 0.0d;
        float valueFromResource;
        float minValueFromResource;
        boolean canDrawStatus;
        String resourceValue;
        ObservableBoolean runningTemp;
        boolean fahrenheit;
        // Flags are copied and zeroed together under the lock. A change that arrives while views
        // are being set therefore adds fresh bits and schedules another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Bt record = this.testRecord;
        ObservableBoolean statusVar = this.running;
        MeasureStore model = this.dataModel;
        // 97 = 64|32|1. With a null record the temperature stays 0.0 and is still pushed to both
        // views.
        if ((dirtyFlags & 97) != 0) {
            if (record != null) {
                observableFieldDataModelGetTempValue = record.getTemp();
            }
        }
        if ((dirtyFlags & 64) != 0) {
            boolean recordBool = this.mboundView1.getResources().getBoolean(R.bool.measurement_only_bt);
            if ((dirtyFlags & 64) != 0) {
                if (recordBool) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
        }
        // 68 = 64|4. A null running flag counts as not running, so status drawing stays on and the
        // button shows the start string.
        if ((dirtyFlags & 68) != 0) {
            boolean runningJavaLangBooleanBoolean = false;
            if (statusVar != null) {
                runningJavaLangBooleanBoolean = statusVar.get();
            }
            if ((dirtyFlags & 68) != 0) {
                if (runningJavaLangBooleanBoolean) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            canDrawStatus = !runningJavaLangBooleanBoolean;
            if (runningJavaLangBooleanBoolean) {
                resourceValue = this.mboundView4.getResources().getString(R.string.module_measure_stop);
            } else {
                resourceValue = this.mboundView4.getResources().getString(R.string.module_measure_start);
            }
        } else {
            canDrawStatus = false;
            resourceValue = null;
        }
        // 82 = 64|16|2: a new model, a change in its Fahrenheit flag, or a full pass. For example,
        // setDataModel sets 16, so this block fetches getTempF, points slot 1 at it, and the views
        // get the new unit and limits.
        if ((dirtyFlags & 82) != 0) {
            if (model != null) {
                runningTemp = model.getTempF();
            } else {
                runningTemp = null;
            }
            // Passing null when there is no model releases the observer on the previous flag.
            updateRegistration(1, runningTemp);
            if (runningTemp != null) {
                fahrenheit = runningTemp.get();
            } else {
                fahrenheit = false;
            }
            if ((dirtyFlags & 82) != 0) {
                if (fahrenheit) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if ((dirtyFlags & 82) != 0) {
                if (!fahrenheit) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 16384;
                }
            }
            // Fahrenheit thresholds when the flag is set, Celsius otherwise
            if (fahrenheit) {
                valueFromResource = 100.4f;
            } else {
                valueFromResource = 38.0f;
            }
            if (fahrenheit) {
                minValueFromResource = 99.1f;
            } else {
                minValueFromResource = 37.3f;
            }
        } else {
            valueFromResource = 0.0f;
            minValueFromResource = 0.0f;
            fahrenheit = false;
        }
        if ((dirtyFlags & 64) != 0) {
            // Shown when the boolean resource measurement_only_bt is true and gone otherwise. Like
            // the click listener, it is set only on a full pass (bit 64).
            this.mboundView1.setVisibility(this.mboundView1.getResources().getBoolean(R.bool.measurement_only_bt) ? View.VISIBLE : View.GONE);
            this.mboundView4.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 82) != 0) {
            this.mboundView21.setFahrenheit(fahrenheit);
            // Maximum and minimum come from the unit branch above; Celsius gives 38.0 and 37.3.
            this.mboundView5.setMaxValue(valueFromResource);
            this.mboundView5.setMinValue(minValueFromResource);
        }
        if ((dirtyFlags & 97) != 0) {
            this.mboundView21.setValue(observableFieldDataModelGetTempValue);
            // The same temperature goes to the circle's value and, through ChartBinder, to the
            // status view.
            ChartBinder.setMeasureValue(this.mboundView5, observableFieldDataModelGetTempValue);
        }
        if ((dirtyFlags & 68) != 0) {
            // While running, status drawing is off and the button shows the stop string.
            this.mboundView5.setCanDrawStatus(canDrawStatus);
            TextViewBindingAdapter.setText(this.mboundView4, resourceValue);
        }
        // Runs the include's pending bindings now, after its setters above, so both layouts update
        // in the same pass.
        ViewDataBinding.executeBindingsOn(this.mboundView21);
    }

    static {
        // Six binding slots. The include named content_circle_bt sits in the view at index 2 and
        // fills slot 5.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includes;
        includes.setIncludes(2, new String[]{"content_circle_bt"}, new int[]{5}, new int[]{R.layout.content_circle_bt});
        // Null means no extra views are looked up by id.
        sViewsWithIds = null;
    }
}
