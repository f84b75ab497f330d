/*
 * Drives the SpO2 measuring screen: it shows the heart rate text and feeds the oxygen value to the
 * status view and the included wave layout. An observable measuring flag switches the button label
 * between start and stop, and button taps go to the fragment. The bean and both flags are observed
 * in their own slots, and bean field changes set separate dirty bits, so only the affected views
 * are redrawn. Each pass ends by running the included wave binding, which pending checks and full
 * invalidates also cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zendatro.healthmonitor.R;
import com.lt.measure.MeasureFragment;
import com.util.bean.SpO2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import app.log.ChartBinder;

public class Spo2MeasureBinding extends app.databinding.BaseSpo2MeasureBinding implements ClickListener.ClickHandler {

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView heartRateText;
    public final androidx.appcompat.widget.AppCompatButton startStopButton;
    public final android.view.View.OnClickListener mCallback;
    /**
     * Bits: 0x1 whole SpO2 bean, 0x2 included binding, 0x4 measuring, 0x8 waveVisible, 0x10
     * fragment, 0x20 and 0x40 bean fields 36 and 22, 0x80 full refresh.
     */
    public long mDirtyFlags = -1L;

    public Spo2MeasureBinding(DataBindingComponent bindingComponent, View view) {
        // Six views are mapped; the include at index 4 and the ll_bpm view at index 5 come from
        // the static tables at the end.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    /**
     * 0x10 falls under no mask in executeBindings; onClick reads the fragment when the button is
     * tapped, so a new fragment needs no view update.
     */
    @Override
    public void setFragment(com.lt.measure.MeasureFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setMeasuring(ObservableBoolean measuring) {
        // Slot numbers match onFieldChange: 0 bean, 2 measuring, 3 waveVisible; each setter
        // re-registers its slot so only the current object is observed.
        updateRegistration(2, measuring);
        this.measuring = measuring;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setSpO2(SpO2 spO2) {
        updateRegistration(0, spO2);
        this.spo2 = spO2;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setWaveVisible(ObservableBoolean waveVisible) {
        updateRegistration(3, waveVisible);
        this.waveVisible = waveVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // The included wave binding keeps its own dirty state, so work pending there also counts
        // as pending here.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The included binding is invalidated too, so a full refresh redraws the wave layout along
        // with this one.
        contentBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Index map: 0 root layout, 1 heart rate text, 2 status view, 3 start/stop button, 4 included
     * wave binding, 5 ll_bpm container; four observable slots are reserved.
     */
    public Spo2MeasureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (app.databinding.WaveBindingBase) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.lt.widget.MeasureStatusView) bindings[2]
            );
        // Links the included binding to this one, so a rebind it requests is scheduled through
        // this parent.
        this.setContainedBinding(this.contentBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.heartRateText = (android.widget.TextView) bindings[1];
        this.heartRateText.setTag(null);
        this.startStopButton = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.startStopButton.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int spo2OxInt20 = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxSpo2BindingSpO2EnabledToInt = null;
        ObservableBoolean measuring = this.measuring;
        ObservableBoolean waveVisible = this.waveVisible;
        SpO2 spo2 = this.spo2;
        int spo2Hr = 0;
        boolean measuringDefault1 = false;
        java.lang.String spo2HrString = null;
        int spo2OxInt0 = 0;
        int spo2OxInt2 = 0;
        boolean waveVisibleValue = false;
        boolean measuringDefaultMeasuringDefaultToInt = false;

        // 0xe1 joins the bean bits 0x1, 0x20 and 0x40 with the full refresh 0x80; the inner masks
        // split it so field 22 (0x40) recomputes only heart rate and field 36 (0x20) only the
        // oxygen value.
        if ((dirtyFlags & 0xe1L) != 0) {




            if ((dirtyFlags & 0xc1L) != 0) {
                if (spo2 != null) {
                    // read spo2.hr
                    spo2Hr = spo2.getHr();
                }
                    // read String.valueOf(spo2.hr)
                    spo2HrString = java.lang.String.valueOf(spo2Hr);
            }
            // Example: ox 97 gives spo2OxInt2 of 7 for the status view progress; a null bean gives
            // ox 0 and progress -90.
            if ((dirtyFlags & 0xa1L) != 0) {
                if (spo2 != null) {
                    // read spo2.ox
                    spo2OxInt0 = spo2.getOx();
                }
                spo2OxInt20 = spo2OxInt0;


                    // read spo2.ox - 90
                    spo2OxInt2 = (spo2OxInt20) - (90);
            }
        }

        // Mask 0x84 is the measuring bit plus full refresh. A true flag picks the stop label and
        // passes false to setCanDrawStatus; false or a null flag picks the start label and passes
        // true.
        if ((dirtyFlags & 0x84L) != 0) {
            if (measuring != null) {
                // read measuring.default
                measuringDefault1 = measuring.get();
            }
            if ((dirtyFlags & 0x84L) != 0) {
                if(measuringDefault1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read !(measuring.default)
                measuringDefaultMeasuringDefaultToInt = !measuringDefault1;
            if (measuringDefault1) {
                androidxDatabindingViewDataBindingSafeUnboxSpo2BindingSpO2EnabledToInt = this.startStopButton.getResources().getString(R.string.module_measure_stop);
            } else {
                androidxDatabindingViewDataBindingSafeUnboxSpo2BindingSpO2EnabledToInt = this.startStopButton.getResources().getString(R.string.module_measure_start);
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            if (waveVisible != null) {
                // read waveVisible.default
                waveVisibleValue = waveVisible.get();
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // A null waveVisible hides the wave, since its value reads as false.
            this.contentBinding.setWaveVisible(waveVisibleValue);
        }
        // These three updates share the oxygen mask 0xa1, so a heart-rate-only change (0x40)
        // leaves them untouched.
        if ((dirtyFlags & 0xa1L) != 0) {
            this.contentBinding.setWaveLevel(spo2OxInt20);
            this.statusView.setProgress(spo2OxInt2);
            ChartBinder.setMeasureValueText(this.statusView, 4, spo2OxInt20);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.heartRateText, spo2HrString);
        }
        // The button listener is set only on a full refresh.
        if ((dirtyFlags & 0x80L) != 0) {
            this.startStopButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setText(this.startStopButton, androidxDatabindingViewDataBindingSafeUnboxSpo2BindingSpO2EnabledToInt);
            this.statusView.setCanDrawStatus(measuringDefaultMeasuringDefaultToInt);
        }
        // Runs the included binding's pending updates after setWaveVisible and setWaveLevel above,
        // so the wave layout reflects this pass.
        ViewDataBinding.executeBindingsOn(this.contentBinding);
    }
    /**
     * Ignores sourceId; a null fragment drops the tap, otherwise each tap calls toggleMeasurement.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        MeasureFragment fragment = this.fragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.toggleMeasurement();
        }
    }
    /**
     * Slots match the updateRegistration calls in the setters; an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSpo2((SpO2) object, fieldId);
            case 1 :
                return onChangeContentBinding((WaveBindingBase) object, fieldId);
            case 2 :
                return onChangeMeasuring((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeWaveVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeContentBinding(WaveBindingBase contentBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMeasuring(ObservableBoolean measuring, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 is a change of the whole bean and sets 0x1, redrawing heart rate and oxygen; ids
     * 36 and 22 name single bean properties and set 0x20 and 0x40. Any other id returns false, so
     * no rebind follows.
     */
    public final boolean onChangeSpo2(SpO2 spo2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeWaveVisible(ObservableBoolean waveVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Variable ids 33, 9, 32 and 64 map to the bean, fragment, measuring and waveVisible; others
     * return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            setSpO2((SpO2) variable);
        }
        else if (9 == variableId) {
            setFragment((com.lt.measure.MeasureFragment) variable);
        }
        else if (32 == variableId) {
            setMeasuring((ObservableBoolean) variable);
        }
        else if (64 == variableId) {
            setWaveVisible((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Index 0 is the root that holds the include; content_circle_spo2 mounts at binding index
        // 4, which becomes contentBinding.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"content_circle_spo2"},
            new int[] {4},
            new int[] {R.layout.content_circle_spo2});
        sViewsWithIds = new SparseIntArray();
        // ll_bpm has an id but no binding expression, so it is found by id and stored at index 5,
        // the container.
        sViewsWithIds.put(R.id.ll_bpm, 5);
    }
}
