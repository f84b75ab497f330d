/*
 * Binds a blood pressure record and an observable measuring flag onto a layout with a systolic
 * text, a diastolic text and a container that runs a measuring animation. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then copies and
 * clears those bits under the object lock and updates only the views whose bits are set. Bit 0x1
 * is the record, 0x2 the measuring flag, 0x4 and 0x8 two record properties, and 0x10 the full
 * refresh that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.util.bean.Bp;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.log.ChartBinder;

public class BloodPressureBinding extends BpBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout mRootFrame;
    @NonNull
    public final TextView mSbpText;
    @NonNull
    public final TextView mDbpText;
    @NonNull
    public final RelativeLayout mBpContainer;
    /**
     * Starts at -1 until the constructor's invalidateAll replaces it with the 0x10 full-refresh
     * bit; it is only read or written inside synchronized blocks.
     */
    public long mDirtyFlags = -1;

    public BloodPressureBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four views of the root into the array the other constructor
        // indexes: root frame, systolic text, diastolic text, container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public BloodPressureBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // The count 2 matches the two observed slots that onFieldChange dispatches: 0 for the
        // record and 1 for the measuring flag.
        super(bindingComponent, root, 2);
        this.mRootFrame = (FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        this.mSbpText = (TextView) bindings[1];
        this.mSbpText.setTag(null);
        this.mDbpText = (TextView) bindings[2];
        this.mDbpText.setTag(null);
        this.mBpContainer = (RelativeLayout) bindings[3];
        this.mBpContainer.setTag(null);

        setRootTag(root);

        // Marks everything dirty so the first pass fills every view even before a variable is set;
        // with no record both texts show "0".
        invalidateAll();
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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // The slot is the one each setter passed to updateRegistration; an unknown slot returns
        // false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeBpData((Bp) object, fieldId);
            case 1:
                return onChangeFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only ids 33 and 32 are accepted; any other id changes nothing and returns false.
        if (33 == variableId) {
            setBpRecord((Bp) variable);
        } else if (32 == variableId) {
            setMeasuring((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMeasuring(@Nullable ObservableBoolean measuring) {
        // The new flag is registered in slot 1 before it is stored, so later toggles come back
        // through onFieldChange into onChangeFlag.
        updateRegistration(1, measuring);
        this.measuring = measuring;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setBpRecord(@Nullable Bp BpRecord) {
        updateRegistration(0, BpRecord);
        this.bpRecord = BpRecord;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public final boolean onChangeFlag(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBpData(Bp BpData, int fieldId) {
        // Field id 0 marks the whole record (0x1), which refreshes both texts; ids 46 and 13 set
        // narrower bits. Example: id 46 sets 0x4, which matches mask 0x15 but not 0x19, so only
        // the systolic text is rewritten.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        if (fieldId == 46) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        Bp bpData = this.bpRecord;
        String sbpBpDataSbpJavaLangObjectNullSbpViewMBpDataGetSbp0 = null;
        String dbpBpDataDbpJavaLangObjectNullDbpViewMBpDataGetDbp0 = null;
        ObservableBoolean measuring = this.measuring;
        long dirtyFlags;
        boolean measuringValue = false;
        // Copying and clearing under the lock means a change that arrives during binding sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x1d joins the record bit, both property bits and the full refresh. 0x15 feeds the
        // systolic text and 0x19 the diastolic text. A null record yields the string "0".
        if ((dirtyFlags & 0x1d) != 0) {

            if ((dirtyFlags & 0x15) != 0) {

                sbpBpDataSbpJavaLangObjectNullSbpViewMBpDataGetSbp0 = String.valueOf(((bpData != null) ? bpData.getSbp() : 0));
            }
            if ((dirtyFlags & 0x19) != 0) {

                dbpBpDataDbpJavaLangObjectNullDbpViewMBpDataGetDbp0 = String.valueOf(((bpData != null) ? bpData.getDbp() : 0));
            }
        }
        // 0x12 is the measuring bit or a full refresh; a null flag reads as false before it
        // reaches the container animation.
        if ((dirtyFlags & 0x12) != 0) {

            if (measuring != null) {
                measuringValue = measuring.get();
            }
        }

        if ((dirtyFlags & 0x15) != 0) {
            TextViewBindingAdapter.setText(this.mSbpText, sbpBpDataSbpJavaLangObjectNullSbpViewMBpDataGetSbp0);
        }
        if ((dirtyFlags & 0x19) != 0) {
            TextViewBindingAdapter.setText(this.mDbpText, dbpBpDataDbpJavaLangObjectNullDbpViewMBpDataGetDbp0);
        }
        if ((dirtyFlags & 0x12) != 0) {
            ChartBinder.setBpCircleAnimation(this.mBpContainer, measuringValue);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
