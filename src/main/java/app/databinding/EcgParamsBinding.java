/*
 * Binds two parameter rows under a checkable toolbar: the gain and paper-speed texts come from
 * ObservableInt values held by MeasureStore, and the checked flag shows or hides the paper-speed
 * row. Setters and change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose mask
 * matches. Bit 0x1 is a gain change, 0x2 a paper-speed change, 0x4 the checked flag and 0x8 a full
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.zendatro.healthmonitor.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.data.measure.MeasureStore;

public class EcgParamsBinding extends ToolbarCheckBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar and container have ids and go to binding slots 4 and 5; mapBindings finds the
     * other four views by their binding tags at slots 0–3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.fl_container, 5);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 0x8 before
     * any binding runs.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayoutCompat gainLayout;
    public final LinearLayoutCompat speedLayout;
    public final TextView paperSpeedText;
    public final TextView gainText;

    public EcgParamsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array, slots 0–5, which the second constructor unpacks by
        // index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public EcgParamsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields, 0 for the gain and 1 for the paper speed, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[5]
            , (MaterialToolbar) bindings[4]);
        this.gainLayout = (LinearLayoutCompat) bindings[0];
        // Clearing the tag removes the binding marker mapBindings used to locate the view.
        this.gainLayout.setTag(null);
        this.speedLayout = (LinearLayoutCompat) bindings[1];
        this.speedLayout.setTag(null);
        this.paperSpeedText = (TextView) bindings[2];
        this.paperSpeedText.setTag(null);
        this.gainText = (TextView) bindings[3];
        this.gainText.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so both texts and the row visibility are set once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, since 0x8 is part of every update mask (0x9, 0xa and
                // 0xc).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onGainChanged((ObservableInt) object, fieldId);
            case 1 :
                return onPaperSpeedChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 24 is the only one this binding accepts; any other id returns false, so the
        // caller knows nothing was applied.
        if (24 == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Bit 0x4 only reaches the 0xc mask, so only the paper-speed row visibility is refreshed
        // and the texts keep their last values.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public final boolean onGainChanged(ObservableInt StateGain, int fieldId) {
        // ObservableInt reports a set() with field id 0, so only that id marks the gain dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPaperSpeedChanged(ObservableInt StatePaperSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits under the same lock the setters use means a change that
            // arrives mid-bind sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean checked = mChecked;
        String speedValuePaperSpeed = null;
        String gainValueGain;

        if ((dirtyFlags & 0x9L) != 0L) {
            // Registration runs on a full bind or a gain change and links local field 0 to the
            // store's gain, so later set() calls on it reach onGainChanged.
            ObservableInt gain = MeasureStore.getInstance().getGain();
            updateRegistration(0, gain);
            // A null gain is formatted as 0.
            int gainValue = gain != null ? gain.get() : 0;
            gainValueGain = this.gainText.getResources().getString(R.string.ecg_gain, Integer.valueOf(gainValue));
        } else {
            gainValueGain = null;
        }
        long checkedFlags = dirtyFlags & 0xcL;
        int ViewCheckedViewVISIBLEViewGONE;
        if (checkedFlags != 0L) {
            if (checkedFlags != 0L) {
                if(checked) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Example: setChecked(false) leaves only 0x4 set; 0x4 & 0xc is nonzero, so the row
            // becomes GONE, while 0x4 & 0x9 and 0x4 & 0xa are zero and both texts are left alone.
            if (!checked) {
                ViewCheckedViewVISIBLEViewGONE = View.GONE;
            } else {
                ViewCheckedViewVISIBLEViewGONE = View.VISIBLE;
            }
        } else {
            // Only a placeholder when neither bit is set; setVisibility below runs under the same
            // 0xc mask.
            ViewCheckedViewVISIBLEViewGONE = View.VISIBLE;
        }
        long speedFlags = 0xaL & dirtyFlags;
        if (speedFlags != 0L) {
            ObservableInt paperSpeed = MeasureStore.getInstance().getPagerSpeed();
            // Same pattern as the gain: local field 1 follows the store's paper speed, and a null
            // value is formatted as 0.
            updateRegistration(1, paperSpeed);
            int speedValue = paperSpeed != null ? paperSpeed.get() : 0;
            speedValuePaperSpeed = this.paperSpeedText.getResources().getString(R.string.ecg_paper_speed, Integer.valueOf(speedValue));
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            this.speedLayout.setVisibility(ViewCheckedViewVISIBLEViewGONE);
        }
        if (speedFlags != 0L) {
            TextViewBindingAdapter.setText(this.paperSpeedText, speedValuePaperSpeed);
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            TextViewBindingAdapter.setText(this.gainText, gainValueGain);
        }
    }
}
