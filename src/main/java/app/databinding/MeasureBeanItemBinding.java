/*
 * Binds one reading row: time text, formatted value, a status string resource and a selection
 * checkbox. The bean and the selection-mode observable come through setters, while the unit
 * observable is fetched from the MeasureStore singleton during binding; all three are registered
 * so their changes set dirty bits. Each bean property change sets its own bit, and executeBindings
 * recomputes only the values whose inputs are dirty before writing the matching views. The
 * checkbox writes back to the bean's selected flag through checkedListener, attached on a full
 * rebind.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.util.bean.Bg;
import com.util.bean.MeasureBean;

import app.log.HealthFormatter;
import app.data.measure.MeasureStore;

public class MeasureBeanItemBinding extends BaseBgBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray sparseViewIds = null;


    public final FrameLayout frameRoot;

    public final View divider;

    public final TextView timeLabel;

    public final TextView valueLabel;

    public final TextView scoreLabel;

    public final CheckBox selectBox;

    /**
     * Inverse listener for the checkbox: copies its checked state into the bean; with no bean the
     * change is dropped.
     */
    public InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            boolean selected = selectBoxOf(MeasureBeanItemBinding.this).isChecked();
            MeasureBean bean = MeasureBeanItemBinding.this.bean;

            if (bean != null) {


                bean.setSelected(selected);
            }
        }
    };


    /**
     * Bit map: 1 bean replaced, 2 unit observable, 4 selectionMode, 8 ts, 16 period, 32 value,
     * 64 selected, 128 full rebind; 256 and 512 only record which branch of status was taken.
     */
    public long dirtyFlags = -1L;

    public MeasureBeanItemBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                includes, sparseViewIds));
    }

    public MeasureBeanItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 the bean, 1 the unit observable, 2 selectionMode; onFieldChange
        // switches on the same ids.
        super(bindingComponent, root, 3);
        this.frameRoot = (FrameLayout) bindings[0];
        frameRoot.setTag(null);
        this.divider = (View) bindings[1];
        divider.setTag(null);
        this.timeLabel = (TextView) bindings[2];
        timeLabel.setTag(null);
        this.valueLabel = (TextView) bindings[3];
        valueLabel.setTag(null);
        this.scoreLabel = (TextView) bindings[4];
        scoreLabel.setTag(null);
        this.selectBox = (CheckBox) bindings[5];
        selectBox.setTag(null);

        setRootTag(root);

        // Full-rebind bit 128 makes the first pass fill all views and attach checkedListener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // 128 is in every mask tested in executeBindings, so one pass rewrites everything.
            dirtyFlags = 128L;
        }

        requestRebind();


    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {

            case 0: {

                // Slot 0 holds the bean, whose per-property field ids are handled in
                // onBeanPropertyChanged.
                return onBeanPropertyChanged((Bg) object, fieldId);
            }
            case 1: {

                return onStatusObservableChanged((ObservableBoolean) object, fieldId);
            }
            case 2: {

                return onSelectionModeChanged((ObservableBoolean) object, fieldId);
            }

            default:
                return false;
        }
    }

    public final boolean onStatusObservableChanged(ObservableBoolean observableFieldObj, int fieldId) {

        switch (fieldId) {

            // Whole-value change of the unit observable; bit 2 re-formats only the value label.
            case 0: {

                synchronized (this) {

                    dirtyFlags |= 2L;
                }
                return true;
            }

            default:
                return false;
        }
    }

    public final boolean onSelectionModeChanged(ObservableBoolean observableFieldObj, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    dirtyFlags |= 4L;
                }
                return true;
            }

        }
        return false;
    }

    public final boolean onBeanPropertyChanged(Bg object, int fieldId) {

        // Field id 0 means the whole bean changed; 60, 40, 63 and 47 map to ts, period, value and
        // selected, and any other id returns false without scheduling a rebind.
        if (fieldId == 0) {

            synchronized (this) {

                dirtyFlags |= 1L;
            }
            return true;

        } else if (fieldId == 60) {

            synchronized (this) {

                dirtyFlags |= 8L;
            }
            return true;

        } else if (fieldId == 40) {

            synchronized (this) {

                dirtyFlags |= 16L;
            }
            return true;

        } else if (fieldId == 63) {

            synchronized (this) {

                dirtyFlags |= 32L;
            }
            return true;

        } else if (fieldId == 47) {

            synchronized (this) {

                dirtyFlags |= 64L;
            }
            return true;

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // 28 sets the bean and 25 the selection mode; any other id returns false.
        switch (variableId) {

            case 28: {
                setBean((Bg) variable);
            }
            break;
            case 25: {
                setSelectionMode((ObservableBoolean) variable);
            }
            break;
            default:
                return false;
        }
        return true;
    }

    public void setSelectionMode(ObservableBoolean SelectionMode) {

        // Registers slot 2 so later set() calls reach onSelectionModeChanged and mark bit 4.
        updateRegistration(2, SelectionMode);
        this.selectionMode = SelectionMode;
        synchronized (this) {

            dirtyFlags |= 4L;
        }

        notifyPropertyChanged(25);
        super.requestRebind();

    }


    public void setBean(Bg Bean) {

        // Slot 0 follows the new bean so its property changes come back through
        // onBeanPropertyChanged; a null bean unregisters the slot.
        updateRegistration(0, Bean);
        this.bean = Bean;
        synchronized (this) {

            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(28);
        super.requestRebind();


    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String measureTimeString = null;
        int scoreRes = 0;
        double bgValue = 0;
        boolean status = false;
        int bgPeriod = 0;
        int opaque = 0;
        long ts = 0;
        String bpDiastolic = null;
        Context context1 = null;
        ObservableBoolean unitObservable = null;
        boolean unit = false;
        boolean bgSelected = false;

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;
            // Take and clear the bits under the lock so changes arriving during binding survive to
            // the next pass.
            this.dirtyFlags = 0;
        }


        Bg bgBean = bean;
        ObservableBoolean selectionMode = this.selectionMode;


        // 251 is every bit but 4, so a selection-mode change alone skips all bean reads.
        if ((dirtyFlags & 251L) != 0) {


            // Period feeds both the status (177) and the time text (153), so 185 = full, value,
            // period, ts or bean reads it whenever either needs it.
            if ((dirtyFlags & 185L) != 0) {

                if (bgBean != null) {

                    bgPeriod = bgBean.getPeriod();
                }
            }


            // 193 = full, selected or bean.
            if ((dirtyFlags & 193L) != 0) {

                if (bgBean != null) {

                    bgSelected = bgBean.isSelected();
                }
            }


            // 179 = full, value, period, unit or bean; the unit bit is included because the value
            // label also needs the raw value.
            if ((dirtyFlags & 179L) != 0) {

                if (bgBean != null) {

                    bgValue = bgBean.getValue();

                }
                // Status needs period and value but not unit. Example: dirty 2 reads the value,
                // leaves scoreRes 0 and skips the score label.
                if ((dirtyFlags & 177L) != 0) {

                    scoreRes = HealthFormatter.glucoseStatus(bgPeriod, bgValue);

                }
            }


            // 153 = full, period, ts or bean; with no bean both ts and period stay 0.
            if ((dirtyFlags & 153L) != 0) {

                if (bgBean != null) {

                    ts = bgBean.getTs();
                }

                context1 = getRoot().getContext();
                measureTimeString = HealthFormatter.glucoseHistoryText(context1, ts, bgPeriod);
            }
        }


        if ((dirtyFlags & 163L) != 0) {


            // Fetched from the singleton on each pass and registered on slot 1, so its set() marks
            // bit 2.
            unitObservable = MeasureStore.getInstance().getBgOldUnit();
            updateRegistration(1, unitObservable);


            if (unitObservable != null) {

                unit = unitObservable.get();
            }

            // With a null unit observable the unit flag stays false.
            bpDiastolic = HealthFormatter.formatGlucose(bgValue, unit);

        }


        // A null selection mode counts as false and hides the divider and checkbox.
        if ((dirtyFlags & 132L) != 0) {


            if (selectionMode != null) {

                status = selectionMode.get();
            }

            if ((dirtyFlags & 132L) != 0) {

                dirtyFlags |= status ? 512L : 256L;
            }

            opaque = status ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 132L) != 0) {


            divider.setVisibility((opaque));
            selectBox.setVisibility((opaque));
        }

        if ((dirtyFlags & 153L) != 0) {

            TextViewBindingAdapter.setText(timeLabel, measureTimeString);
        }

        if ((dirtyFlags & 163L) != 0) {

            TextViewBindingAdapter.setText(valueLabel, bpDiastolic);
        }

        if ((dirtyFlags & 177L) != 0) {

            // setText(int) treats scoreRes as a string resource id, so glucoseStatus must return
            // one, including for the zero period and value used when no bean is set.
            scoreLabel.setText(scoreRes);
        }

        if ((dirtyFlags & 193L) != 0) {

            // On the first pass this runs before checkedListener is attached, so setting the
            // initial state is not written back to the bean.
            CompoundButtonBindingAdapter.setChecked(selectBox, bgSelected);
        }

        if ((dirtyFlags & 128L) != 0) {

            // Attached only on a full rebind; the listener reads the bean when it fires, so
            // replacing the bean needs no reattachment.
            CompoundButtonBindingAdapter.setListeners(selectBox, null, checkedListener);
        }


    }

    // Accessor used by the inverse binding listener.
    public static CheckBox selectBoxOf(MeasureBeanItemBinding binding) {
        return binding.selectBox;
    }
}
