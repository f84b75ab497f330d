/*
 * Binds one heart rate list row to a SpO2 record and an ObservableBoolean selection mode. The time
 * goes to the title text, the heart rate to the value text and a status string resource to the
 * unit text, and the selection mode shows or hides the divider and the check box. Both variables
 * are registered as observables, so field changes on the record set separate dirty bits and only
 * the affected views are rewritten. The check box is two-way: checkListener copies the user's
 * check state back into the bound record through setSelected.
 */
package app.databinding;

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
import com.util.bean.MeasureBean;
import com.util.bean.SpO2;
import app.log.HealthFormatter;

public class HrItemBinding extends Spo2BindingBase {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;

    // views
    public final FrameLayout container;
    public final View divider;
    public final CheckBox selectBox;
    public final TextView unitText;
    public final TextView valueText;

    // writes the check box state back into the bound item
    public InverseBindingListener checkListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    final boolean checked = getSelectBox(HrItemBinding.this).isChecked();
                    final MeasureBean bean = HrItemBinding.this.spo2;
                    if (bean != null) {
                        bean.setSelected(checked);
                    }
                }
            };

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    public HrItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public HrItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots are used: 0 for the SpO2 record and 1 for the selection mode. The
        // title view at index 2 is handed to the base constructor and is then reached through
        // titleText below.
        super(bindingComponent, root, 2, (TextView) bindings[2]);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.selectBox = (CheckBox) bindings[5];
        this.selectBox.setTag(null);
        this.unitText = (TextView) bindings[4];
        this.unitText.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final SpO2 spo2 = this.spo2;
        final ObservableBoolean selectionMode = this.selectionMode;
        String heartRateText;
        int heartRateStatus;
        String timeText;
        boolean spo2Selected;
        // Bit layout: 0x1 record replaced or wholly changed, 0x2 selection mode, 0x4, 0x8 and 0x10
        // record fields 60, 22 and 47, and 0x20 invalidateAll. 0x3d is every record-related bit,
        // so a change to the selection mode alone skips this block.
        if ((dirtyFlags & 0x3dL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                // A missing record shows "0" and whatever status HealthFormatter gives for 0.
                int heartRate = spo2 != null ? spo2.getHr() : 0;
                heartRateText = String.valueOf(heartRate);
                heartRateStatus = HealthFormatter.heartRateStatus(heartRate);
            } else {
                heartRateText = null;
                heartRateStatus = 0;
            }
            // The && binds before ?:, so the record's flag is read only when a selection bit is
            // dirty and the record exists; otherwise the value is false.
            spo2Selected = (dirtyFlags & 0x31L) != 0 && spo2 != null ? spo2.isSelected() : false;
            if ((dirtyFlags & 0x25L) != 0) {
                long timestamp = spo2 != null ? spo2.getTs() : 0L;
                // The title view's context is used for formatting; a null record formats timestamp
                // 0.
                timeText = HealthFormatter.formatDateTime(titleText.getContext(), timestamp);
            } else {
                timeText = null;
            }
        } else {
            timeText = null;
            heartRateText = null;
            heartRateStatus = 0;
            spo2Selected = false;
        }
        int selectVisibility;
        if ((dirtyFlags & 0x22L) != 0) {
            // With no selection mode bound, the divider and the check box are hidden.
            boolean selectionShown = selectionMode != null ? selectionMode.get() : false;
            dirtyFlags |= selectionShown ? 0x80L : 0x40L;
            // 8 is View.GONE
            selectVisibility = !selectionShown ? View.GONE : View.VISIBLE;
        } else {
            selectVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.divider.setVisibility(selectVisibility);
            this.selectBox.setVisibility(selectVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, heartRateText);
            // heartRateStatus is a string resource id, so this calls TextView.setText(int). The 0
            // from the else branch never reaches this call, because both places are guarded by the
            // same 0x29 mask.
            this.unitText.setText(heartRateStatus);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // CompoundButtonBindingAdapter.setChecked leaves the box alone when it already has
            // that state. If the record reports field 47 after checkListener writes to it, the box
            // is therefore not toggled again.
            CompoundButtonBindingAdapter.setChecked(this.selectBox, spo2Selected);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.selectBox, null, checkListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, timeText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setSpO2((SpO2) variable);
        } else if (25 == variableId) {
            setSelectionMode((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSelectionMode(ObservableBoolean SelectionMode) {
        // Registering the observable as local field 1 routes its changes to onSelectionModeChanged
        // through onFieldChange.
        updateRegistration(1, SelectionMode);
        this.selectionMode = SelectionMode;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setSpO2(SpO2 spo2) {
        // Local field 0 routes the record's property notifications to onSpO2Changed.
        updateRegistration(0, spo2);
        this.spo2 = spo2;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onSpO2Changed((SpO2) data, fieldId);
            }
            case 1: {
                return onSelectionModeChanged((ObservableBoolean) data, fieldId);
            }
        }
        return false;
    }

    /**
     * Maps the record's property ids to dirty bits. Id 0 means the whole object changed and marks
     * the same bit as replacing the record. Unknown ids return false, so no rebind is requested
     * for them.
     */
    public final boolean onSpO2Changed(SpO2 Spo2, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
            case 60: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                    return true;
                }
            }
            case 22: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                    return true;
                }
            }
            case 47: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean onSelectionModeChanged(ObservableBoolean SelectionMode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Static accessor that checkListener uses to reach the check box from the outer instance.
     */
    public static CheckBox getSelectBox(HrItemBinding binding) {
        return binding.selectBox;
    }
}
