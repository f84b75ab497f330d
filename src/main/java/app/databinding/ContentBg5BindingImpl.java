/*
 * Ties a step ObservableInt to a container's visibility and routes taps on its label to a
 * MeasureBgFragment. setStep and setFragment record bits in dirtyFlags and request a rebind, and
 * changes inside the registered step come back through onFieldChange to set the same step bit.
 * executeBindings snapshots and clears the bits, resets the container's visibility when the step
 * or full-rebind bit is set, and attaches the click listener only on a full rebind. The fragment
 * is read when a tap happens, not during binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.lt.measure.MeasureBgFragment;

/**
 * Shows the container only while the bound step equals 5; a tap on the label asks the
 * fragment to select mode 5.
 */
public class ContentBg5BindingImpl extends ContentBg5Binding implements ClickListener.ClickHandler
{
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    /**
     * Bits: 0x1 slot-0 observable, 0x2 step, 0x4 fragment, 0x8 full rebind from invalidateAll.
     */
    public long dirtyFlags;
    public final LinearLayout container;
    public final TextView labelText;
    public final View.OnClickListener clickListener;
    
    static {
        includes = null;
        viewsWithIds = null;
    }
    
    public ContentBg5BindingImpl(final DataBindingComponent component, final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, ContentBg5BindingImpl.includes, ContentBg5BindingImpl.viewsWithIds));
    }
    
    public ContentBg5BindingImpl(final DataBindingComponent component, final View view, final Object[] array) {
        super(component, view, 2);
        this.dirtyFlags = -1L;
        (this.container = (LinearLayout)array[0]).setTag(null);
        (this.labelText = (TextView)array[1]).setTag(null);
        this.setRootTag(view);
        // Id 1 comes back as sourceId, but onClick does not check it, so every tap through this
        // listener takes the same path.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone satisfies both masks in executeBindings, 0xA for visibility and 0x8 for
            // the listener, so the first pass sets up both.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onStepChanged((ObservableInt)object, fieldId);
            }
            case 0: {
                return this.onViewModelChanged((ObservableInt)object, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Ids 9, 38 and 56 set the fragment, the units observable and the step; any
        // other id returns false.
        if (9 == variableId) {
            this.setFragment((MeasureBgFragment)variable);
        }
        else if (38 == variableId) {
            this.setUnitsObservable((ObservableInt)variable);
        }
        else {
            if (56 != variableId) {
                return false;
            }
            this.setStep((ObservableInt)variable);
        }
        return true;
    }
    
    @Override
    public void setFragment(final MeasureBgFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // No mask in executeBindings tests 0x4; onClick reads mFragment at tap time, so a
            // newly set fragment takes effect without rebinding views.
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }
    
    @Override
    public void setStep(final ObservableInt step) {
        // The step uses slot 1, so its changes arrive through onStepChanged, which
        // sets bit 0x2.
        this.updateRegistration(1, step);
        this.mStep = step;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(56);
        super.requestRebind();
    }
    
    public final boolean onViewModelChanged(final ObservableInt observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    public final boolean onStepChanged(final ObservableInt observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void onClick(final int sourceId, final View view) {
        // Reading the field once into a local keeps the null check and the call on the same
        // reference; a tap before any fragment is set does nothing.
        final MeasureBgFragment fragment = this.mFragment;
        if (fragment != null) {
            fragment.handleMeasureCommand(5);
        }
    }
    
    /**
     * Only stores the reference: no observer is registered and no dirty bit is set, so nothing in
     * executeBindings reacts to it.
     */
    public void setUnitsObservable(final ObservableInt mTitleObservable) {
        this.mTitleObservable = mTitleObservable;
    }
    
    @Override
    public void executeBindings() {
        long m;
        synchronized (this) {
            m = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ObservableInt step = this.mStep;
        // 0 is View.VISIBLE, the value kept when the step equals 5.
        int visibility = 0;
        final long n = m & 0xAL;
        if (n != 0L) {
            // The container is shown only while the step is 5
            final boolean b = (step != null ? step.get() : 0) == 5;
            if (n != 0L) {
                m |= (b ? 32L : 16L);
            }
            // Example: step 5 leaves the container VISIBLE; step 4, or no step bound and so read
            // as 0, makes it GONE.
            if (!b) {
                visibility = View.GONE;
            }
        }
        if ((m & 0xAL) != 0x0L) {
            this.container.setVisibility(visibility);
        }
        if ((m & 0x8L) != 0x0L) {
            this.labelText.setOnClickListener(this.clickListener);
        }
    }
}
