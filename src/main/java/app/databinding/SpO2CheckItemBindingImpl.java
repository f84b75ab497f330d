/*
 * Concrete binding for a checkable SpO2 list row. It shows the ox value, a status text from
 * HealthFormatter and a formatted time, plus a check box and divider that appear only while
 * selectionMode is on. spO2 is observed in slot 0 and selectionMode in slot 1, and executeBindings
 * re-reads only the values that the set dirty bits cover. The bits are 0x1 when spO2 is replaced,
 * 0x2 for selectionMode, 0x4, 0x8 and 0x10 for spO2 field ids 60, 36 and 47, and 0x20 for a full
 * refresh. The check box is two-way: checkListener, attached on a full refresh, copies its checked
 * state back through spO2.setSelected.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.util.bean.SpO2;

import app.log.HealthFormatter;

public class SpO2CheckItemBindingImpl extends SpO2ItemBinding {

    // Included layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final FrameLayout container;
    public final View divider;
    public final TextView titleText;

    public final TextView valueText;

    public final CheckBox checkBox;

    /**
     * Starts with every bit set; the constructor's invalidateAll resets it to 32.
     */
    public long dirtyFlags = -1L;

    // writes the check box state back to spO2.selected
    public InverseBindingListener checkListener = new InverseBindingListener() {
        // Reads the live checked state through getCheckBox; when no spO2 is bound the new state is
        // dropped.
        @Override
        public void onChange() {
            // spO2 != null
                boolean spO2JavaLangObjectNull = false;
                // checkBox.isChecked()
                boolean checkBoxIsChecked = false;
                // spO2
                SpO2 spO2 = SpO2CheckItemBindingImpl.this.spO2;

                // checkBox.isChecked()
                checkBoxIsChecked = getCheckBox(SpO2CheckItemBindingImpl.this).isChecked();


                spO2JavaLangObjectNull = (spO2) != (null);
            if (spO2JavaLangObjectNull) {




                spO2.setSelected(checkBoxIsChecked);
            }
        }
    };

    public SpO2CheckItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 container, 1 divider, 2 time text, 3 title text, 4 value text, 5 check box.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public SpO2CheckItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives slot 0 to spO2 and slot 1 to selectionMode; bindings[2]
        // becomes timeText in the base class.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.valueText = (TextView) bindings[4];
        this.valueText.setTag(null);
        this.checkBox = (CheckBox) bindings[5];
        this.checkBox.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 32 is 0x20, the full-refresh bit, and every branch mask in executeBindings
                // contains it, so the first pass sets all views and the inverse listener.
                dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSpO2Changed((SpO2) object, fieldId);
            case 1 :
                return onSelectionModeChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed, and its 0x1 bit is in every spO2 mask. Ids 60, 36
     * and 47 set 0x4, 0x8 and 0x10, which drive the time (0x25), value (0x29) and checked (0x31)
     * branches. Unknown ids return false.
     */
    public final boolean onSpO2Changed(SpO2 SpO2, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 60: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 36: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 47: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only field id 0 counts, setting 0x2 for the visibility branch.
     */
    public final boolean onSelectionModeChanged(ObservableBoolean SelectionMode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids are 28 for spO2 and 25 for selectionMode, and others return false; a value of the
        // wrong type throws ClassCastException at the cast.
        if (28 == variableId) {
            setSpO2((SpO2) variable);
        } else if (25 == variableId) {
            setSelectionMode((ObservableBoolean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setSpO2(@Nullable SpO2 SpO2) {
        // Registering in slot 0 lets the item's own property notifications reach onSpO2Changed, in
        // place of the previously registered item.
        updateRegistration(0, SpO2);
        this.spO2 = SpO2;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public void setSelectionMode(@Nullable ObservableBoolean SelectionMode) {
        updateRegistration(1, SelectionMode);
        this.selectionMode = SelectionMode;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean selectedGet = false;
        long tsGet = 0;
        int spO2Ox = 0;
        SpO2 spO2 = this.spO2;
        int spo2StatusSpO2OxValueText = 0;
        java.lang.String spO2OxValueText = null;
        ObservableBoolean SelectionMode = this.selectionMode;
        boolean selectionModeOn = false;
        java.lang.String formatDateTimeTsGetTimeTextContextString = null;
        int selectionModeOnViewVISIBLEViewGONE = 0;

        // 0x3d is every bit except selectionMode's 0x2, so spO2 values are read only when the item
        // or one of its properties changed, or on a full refresh.
        if ((dirtyFlags & 0x3dL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // read spO2 != null ? spO2.isSelected() : false
                    selectedGet = (spO2 != null) ? (spO2.isSelected()) : (false);
            }
            // A null spO2 reads as ox 0, so the title then shows "0" and the status is computed
            // for 0.
            if ((dirtyFlags & 0x29L) != 0) {

                    // read spO2 != null ? spO2.getOx() : 0
                    spO2Ox = (spO2 != null) ? (spO2.getOx()) : (0);
            }
            // A null spO2 gives timestamp 0, which is still passed to formatDateTime.
            if ((dirtyFlags & 0x25L) != 0) {

                    // read spO2 != null ? spO2.getTs() : 0
                    tsGet = ((spO2 != null) ? (spO2.getTs()) : (0));
            }
            // Example: for an item with ox 97, property 36 firing gives mask 0x8, and 0x8 & 0x29
            // is nonzero, so the title becomes "97" and the status is recomputed while the time
            // and checked state stay untouched.
            if ((dirtyFlags & 0x29L) != 0) {

                    // read spo2Status(spO2 != null ? spO2.getOx() : 0)
                    spo2StatusSpO2OxValueText = HealthFormatter.spo2Status(spO2Ox);
                        // read String.valueOf(spO2 != null ? spO2.getOx() : 0)
                        spO2OxValueText = java.lang.String.valueOf(spO2Ox);
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    // read formatDateTime(timeText.getContext(), spO2 != null ? spO2.getTs() : 0)
                    formatDateTimeTsGetTimeTextContextString = HealthFormatter.formatDateTime(this.timeText.getContext(), tsGet);
            }
        }
        // read selectionMode.get()
        if ((dirtyFlags & 0x22L) != 0) {


                // A null selectionMode counts as off, which hides the divider and check box.
                selectionModeOn = (SelectionMode != null) ? (SelectionMode.get()) : (false);
            if((dirtyFlags & 0x22L) != 0) {
                if(selectionModeOn) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read selectionMode.get() ? View.VISIBLE : View.GONE
                selectionModeOnViewVISIBLEViewGONE = (selectionModeOn) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The divider and check box share one visibility, so the box is hidden outside
            // selection mode while its checked state is still bound.
            this.divider.setVisibility(selectionModeOnViewVISIBLEViewGONE);
            this.checkBox.setVisibility(selectionModeOnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, spO2OxValueText);
            // spo2Status returns an int, so this calls TextView.setText(int), which Android reads
            // as a string resource id.
            this.valueText.setText(spo2StatusSpO2OxValueText);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, selectedGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on a full refresh. The null first argument means no plain
            // OnCheckedChangeListener is set, and from then on checkListener runs on checked
            // changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The date text is built with timeText's own context.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, formatDateTimeTsGetTimeTextContextString);
        }
    }
    /**
     * Static accessor that checkListener uses to reach the check box from inside the anonymous
     * class.
     */
    public static CheckBox getCheckBox(SpO2CheckItemBindingImpl obj) {
        return obj.checkBox;
    }
}
