/*
 * Binds a blood pressure reading and a measuring flag to a heart-rate text, two status views, a
 * start/stop button and an included circle binding. Setters and observable callbacks OR bits into
 * dirtyFlags. executeBindings snapshots those bits, computes only the values whose mask is hit,
 * and pushes them into the views and the nested binding before flushing it. Two observable slots
 * are used: 0 for the reading and 1 for the measuring flag. Pressing the button asks the fragment
 * to toggle measurement; the fragment feeds no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.util.bean.Bp;

public class BpMeasureBindingImpl extends BaseMeasureBinding implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // The root at index 0 includes content_circle_bp, whose binding lands in bindings[5];
        // seven binding slots are used in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"content_circle_bp"}, new int[]{5}, new int[]{R.layout.content_circle_bp});
        sViewsWithIds = new SparseIntArray();
        // ll_bpm is found by id and stored at bindings[6], which the constructor hands to the base
        // class.
        sViewsWithIds.put(R.id.ll_bpm, 6);
    }

    public final View.OnClickListener clickListener;
    public final ConstraintLayout container2;
    public final BpBinding bpCircle;
    public final TextView hrText;
    public final MeasureStatusView sbpStatus;
    public final MeasureStatusView dbpStatus;
    public final AppCompatButton startButton;
    // state
    public long dirtyFlags = -1;

    public BpMeasureBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public BpMeasureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: the reading and the measuring flag.
        super(bindingComponent, root, 2, (LinearLayout) bindings[6]);
        this.bpCircle = (BpBinding) bindings[5];
        // Registers the included binding as contained, so its rebind requests are routed through
        // this binding.
        this.setContainedBinding(this.bpCircle);
        this.container2 = (ConstraintLayout) bindings[0];
        this.container2.setTag(null);
        this.hrText = (TextView) bindings[1];
        this.hrText.setTag(null);
        this.sbpStatus = (MeasureStatusView) bindings[2];
        this.sbpStatus.setTag(null);
        this.dbpStatus = (MeasureStatusView) bindings[3];
        this.dbpStatus.setTag(null);
        this.startButton = (AppCompatButton) bindings[4];
        this.startButton.setTag(null);
        setRootTag(root);
        // Source id 1 is the only source; onClick doesn't look at it.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in the included circle also counts, because that binding is executed at
            // the end of this one's executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.bpCircle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 appears in every mask below. The circle is invalidated as well, so its own
            // views are rebuilt in the same pass.
            dirtyFlags = 0x40L;
        }
        this.bpCircle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the reading and slot 1 the measuring flag; other slots return false.
        switch (localFieldId) {
            case 0:
                return onBpChanged((Bp) object, fieldId);
            case 1:
                return onRunningChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 33 maps to setBp here, the same number BgMeasureButtonBindingImpl maps to its
        // reading.
        if (33 == variableId) {
            setBp((Bp) variable);
        } else if (9 == variableId) {
            setFragment((MeasureFragment) variable);
        } else if (32 == variableId) {
            setMeasuring((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(MeasureFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 4 is in none of the masks in executeBindings, so the fragment updates no view.
            // onClick reads the field when the button is pressed.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setMeasuring(ObservableBoolean measuring) {
        // Slot 1 now follows the new observable, so its set() calls arrive in onRunningChanged.
        updateRegistration(1, measuring);
        this.measuring = measuring;
        synchronized (this) {
            // Bit 2 meets only mask 0x42, which covers the button text, both status views' drawing
            // flag and the circle's measuring input.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setBp(Bp bp) {
        updateRegistration(0, bp);
        this.bp = bp;
        synchronized (this) {
            // Bit 1 is in all three number masks (0x61, 0x49, 0x51) and in 0x41. A new reading
            // therefore refreshes every number and the circle.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public final boolean onRunningChanged(ObservableBoolean Observable, int fieldId) {
        // Only the whole-value change id 0 counts; it sets bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    // Listener Stub Implementations

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        MeasureFragment fragment = this.fragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.toggleMeasurement();
        }
    }

    public final boolean onBpChanged(Bp bp, int fieldId) {
        // Each property id marks one number. 22 sets bit 8, found only in the heart-rate mask
        // 0x49. 46 sets 0x10, found only in the systolic mask 0x51. 13 sets 0x20, found only in
        // the diastolic mask 0x61. For example, id 46 redraws only sbpStatus. None of these bits
        // is in 0x41, so they don't hand the reading to the circle again.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 46) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are snapshotted and cleared under the lock, so bits set during this pass wait
        // for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field
        Bp bp = this.bp;
        // field
        ObservableBoolean measuring = this.measuring;

        String bpRecordValue1 = null;
        int sbpValue = 0;
        int dbpValueJavaLangObjectNull = 0;
        boolean measuringValue = false;
        boolean notMeasuring = false;
        String startButtonText = null;

        // 0x79 is the union of the three number masks. When none of them is hit, no reading field
        // is read.
        if ((dirtyFlags & 0x79L) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                // A null reading leaves the value at 0, so dbpStatus is given progress 0.
                if (bp != null) {
                    // read bp.dbp
                    dbpValueJavaLangObjectNull = bp.getDbp();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                // read bp.hr
                bpRecordValue1 = String.valueOf(bp != null ? bp.getHr() : 0);
            }
            if ((dirtyFlags & 0x51L) != 0) {
                // A null reading leaves sbpValue at 0 as well.
                if (bp != null) {
                    // read bp.sbp
                    sbpValue = bp.getSbp();
                }
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // A null observable counts as not measuring: the button shows start and both status
            // views can draw.
            if (measuring != null) {
                // read measuring.get()
                measuringValue = measuring.get();
            }
            if ((dirtyFlags & 0x42L) != 0) {
                if (measuringValue) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // read !measuring.get()
            notMeasuring = !measuringValue;
            // read measuring.get() ? @string/module_measure_stop : @string/module_measure_start
            startButtonText = this.startButton.getResources().getString(measuringValue ? R.string.module_measure_stop : R.string.module_measure_start);
        }
        // batch finished
        if ((dirtyFlags & 0x41L) != 0) {
            // The circle receives the reading object only on bit 1 or a full rebind.
            this.bpCircle.setBpRecord(bp);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The measuring observable is passed into the circle binding's measuring slot as it stands.
            this.bpCircle.setMeasuring(measuring);
            // Both status views receive the same flag, so they may draw only while no measurement
            // runs.
            this.sbpStatus.setCanDrawStatus(notMeasuring);
            this.dbpStatus.setCanDrawStatus(notMeasuring);
            TextViewBindingAdapter.setText(this.startButton, startButtonText);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listener is attached once, on the full rebind; later passes leave it in place.
            this.startButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.hrText, bpRecordValue1);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.dbpStatus.setProgress(dbpValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.sbpStatus.setProgress(sbpValue);
        }
        // The included binding is flushed last, after setBpRecord and setMeasuring have given
        // it this pass's inputs.
        ViewDataBinding.executeBindingsOn(this.bpCircle);
    }

}
