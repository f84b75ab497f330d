/*
 * Binds one temperature record (Bt) into a list row with a timestamp text, a temperature text, a
 * status text, and a check box and divider. The check box is two-way: the bean's selected state is
 * pushed into it, and mCheckBoxListener writes user changes back into the bean. Setters and
 * observable callbacks set bits in mDirtyFlags, and executeBindings copies and clears them,
 * rewriting only the views whose masks match. The unit flag is not a variable of this row:
 * executeBindings fetches it from MeasureStore.getInstance() and registers it in slot 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.util.bean.Bt;
import com.util.bean.MeasureBean;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.data.measure.MeasureStore;
import app.log.HealthFormatter;

public class MeasureItemBinding extends BtItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout mRootFrame;
    @NonNull
    public final View mDivider;
    @NonNull
    public final TextView mTempText;
    @NonNull
    public final TextView mValueText;
    @NonNull
    public final CheckBox mCheckBox;
    /**
     * Attached to the check box only on a full refresh (bit 0x40), together with a null change
     * listener.
     */
    public InverseBindingListener mCheckBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the check box state back into the bound bean.
            boolean checkedState = getCheckBox(MeasureItemBinding.this).isChecked();
            // The bean field is read when the change happens, so the bean most recently set
            // through setBt is the one updated; with no bean only the view changes.
            MeasureBean bean = bt;
            if (bean != null) {

                bean.setSelected(checkedState);
            }
        }
    };
    /**
     * Starts at -1 until the constructor's invalidateAll sets 0x40. Bits: 0x1 bean, 0x2 unit flag,
     * 0x4 selection mode, 0x8, 0x10 and 0x20 three bean properties.
     */
    public long mDirtyFlags = -1;

    public MeasureItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six bound views: root frame, divider, the text handed to the base class (which shows the
        // timestamp), temperature text, status text and check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public MeasureItemBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
        );
        this.mRootFrame = (FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        this.mDivider = (View) bindings[1];
        this.mDivider.setTag(null);
        this.mTempText = (TextView) bindings[3];
        this.mTempText.setTag(null);
        this.mValueText = (TextView) bindings[4];
        this.mValueText.setTag(null);
        this.mCheckBox = (CheckBox) bindings[5];
        this.mCheckBox.setTag(null);
        this.textView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @NonNull
    public static CheckBox getCheckBox(@NonNull MeasureItemBinding viewDataBinding) {
        return viewDataBinding.mCheckBox;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Slot 0 is the bean, slot 1 the MeasureStore unit flag, slot 2 the selection mode set through
        // setSelectionMode.
        switch (localFieldId) {
            case 0:
                return onChangeBtData((Bt) object, fieldId);
            case 1:
                return onChangeFahrenheit((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSelectionMode((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setBt((Bt) variable);
        } else if (25 == variableId) {
            setSelectionMode((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeFahrenheit(ObservableBoolean Fahrenheit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSelectionMode(ObservableBoolean SelectionMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    /**
     * Field id 0 marks the whole bean (0x1); ids 60, 59 and 47 set narrower bits. Example: id 59
     * sets 0x10, which matches 0x53 and 0x51, so only the temperature and status texts are redone.
     * Id 47 sets 0x20, which only re-checks the box.
     */
    public final boolean onChangeBtData(Bt BtData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        if (fieldId == 60) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }
            return true;
        } else if (fieldId == 59) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    public void setSelectionMode(@Nullable ObservableBoolean selectionMode) {
        // Registered in slot 2 before it is stored, so later toggles arrive through
        // onChangeSelectionMode and set 0x4.
        updateRegistration(2, selectionMode);
        this.selectionMode = selectionMode;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setBt(@Nullable Bt Bt) {
        // Registering the bean in slot 0 routes its property changes to onChangeBtData.
        updateRegistration(0, Bt);
        this.bt = Bt;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        int selectVisibility = 0;
        boolean selected = false;
        Bt bt = this.bt;
        String temperatureToString = null;
        boolean fahrenheit = false;
        ObservableBoolean selectionMode = this.selectionMode;
        int healthRecondMeasureTemperatureStatusTemp = 0;

        long timestamp = 0L;
        String timestampTs = null;
        long dirtyFlags;
        double measureTemperatureTemp = 0;
        // Copying and clearing under the lock keeps changes that arrive while binding for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Mask 0x7b is every bean-related bit plus full invalidation, but not the bound edit mode
        // bit 0x4.
        if ((dirtyFlags & 0x7b) != 0) {

            if ((dirtyFlags & 0x61) != 0) {

                if (bt != null) {
                    selected = bt.isSelected();
                }
            }
            // With no bean the timestamp stays 0 and is still formatted, so a refresh always
            // writes a formatted value.
            if ((dirtyFlags & 0x49) != 0) {

                if (bt != null) {
                    timestamp = bt.getTs();
                }


                timestampTs = HealthFormatter.formatDateTime(this.textView.getContext(), timestamp);
            }
            // 0x53 includes the unit bit 0x2, so a unit switch re-reads the temperature in order
            // to reformat it. The status under 0x51 leaves out 0x2 because temperatureStatus takes
            // only the temperature.
            if ((dirtyFlags & 0x53) != 0) {

                if (bt != null) {
                    measureTemperatureTemp = bt.getTemp();
                }
                if ((dirtyFlags & 0x51) != 0) {


                    healthRecondMeasureTemperatureStatusTemp = HealthFormatter.temperatureStatus(measureTemperatureTemp);
                }
            }
        }
        if ((dirtyFlags & 0x53) != 0) {

            // The temperature text uses the MeasureStore unit flag, not the edit mode bound on
            // this row; that mode only drives visibility.
            ObservableBoolean fahrenheitFlag = MeasureStore.getInstance().getTempF();
            // Re-registering on each pass ties slot 1 to whatever flag MeasureStore returns now,
            // so a unit toggle sets 0x2 and reformats this row.
            updateRegistration(1, fahrenheitFlag);

            if (fahrenheitFlag != null) {
                fahrenheit = fahrenheitFlag.get();
            }

            temperatureToString = HealthFormatter.formatTemperature(measureTemperatureTemp, fahrenheit);
        }
        if ((dirtyFlags & 0x44) != 0) {

            boolean editing = false;
            if (selectionMode != null) {
                editing = selectionMode.get();
            }
            if ((dirtyFlags & 0x44) != 0) {
                if (editing) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // A null or false edit mode hides the divider and check box.
            selectVisibility = editing ? View.VISIBLE :
                    View.GONE;
        }

        if ((dirtyFlags & 0x44) != 0) {
            this.mDivider.setVisibility(selectVisibility);
            this.mCheckBox.setVisibility(selectVisibility);
        }
        if ((dirtyFlags & 0x53) != 0) {
            TextViewBindingAdapter.setText(this.mTempText, temperatureToString);
        }
        if ((dirtyFlags & 0x51) != 0) {
            // Passing an int to setText makes the status value a string resource id.
            this.mValueText.setText(healthRecondMeasureTemperatureStatusTemp);
        }
        if ((dirtyFlags & 0x61) != 0) {
            // The bean's selected state is pushed into the box when the bean is replaced, on field
            // 47, or on a full refresh; user clicks flow the other way through mCheckBoxListener.
            CompoundButtonBindingAdapter.setChecked(this.mCheckBox, selected);
        }
        if ((dirtyFlags & 0x40) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.mCheckBox, null, this.mCheckBoxListener);
        }
        if ((dirtyFlags & 0x49) != 0) {
            TextViewBindingAdapter.setText(this.textView, timestampTs);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
