/*
 * Shows a container only while an observed step value equals 3, and sends taps on its text to the
 * measuring fragment. Setting the step registers it in observable slot 1, so later step changes
 * set bit 0x2 and rebind. A new fragment sets 0x4, which no view update tests, because the click
 * handler reads the fragment only when tapped.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.lt.measure.MeasureBgFragment;

import callback.ClickListener;

public class ContentBg3BindingImpl extends ContentBg3Binding implements ClickListener.ClickHandler {

    public final LinearLayout container;
    public final TextView toggleText;
    public final View.OnClickListener mCallback;
    /**
     * Bits: 0x1 slot-0 observable, 0x2 step, 0x4 fragment, 0x8 full refresh.
     */
    public long mDirtyFlags = -1L;

    public ContentBg3BindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void setFragment(com.lt.measure.MeasureBgFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setPageLabel(ObservableInt pageLabel) {
        this.mPageLabel = pageLabel;
    }
    @Override
    public void setStep(ObservableInt step) {
        // Registering before storing means set() calls on the new step reach onChangeStep; the
        // same call unregisters any earlier step from slot 1.
        updateRegistration(1, step);
        this.mStep = step;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * bindings[0] is the container and bindings[1] the toggle text; super reserves two observable
     * slots.
     */
    public ContentBg3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.toggleText = (android.widget.TextView) bindings[1];
        this.toggleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so bits set during this pass stay for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int stepValue = 0;
        ObservableInt step = mStep;
        boolean stepIs3 = false;

        // Mask 0xa is the step bit plus the full-refresh bit. Example: a null step reads 0 and a
        // step of 2 reads 2, both hiding the container with GONE; only 3 shows it.
        if ((dirtyFlags & 0xaL) != 0) {
            if (step != null) {
                // read step.default
                stepValue = step.get();
            }


                // read step.default == 3
                stepIs3 = (stepValue) == (3);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if(stepIs3) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.container.setVisibility(((stepIs3) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        // The click listener is attached once, on the full refresh the constructor requests.
        if ((dirtyFlags & 0x8L) != 0) {
            this.toggleText.setOnClickListener(mCallback);
        }
    }
    /**
     * Ignores sourceId; with no fragment set the tap is dropped, otherwise it sends command 3 to
     * the fragment.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        MeasureBgFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.handleMeasureCommand(3);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is never registered here; only slot 1, from setStep, can fire.
        switch (localFieldId) {
            case 0 :
                return onChangeCaliState((ObservableInt) object, fieldId);
            case 1 :
                return onChangeStep((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCaliState(ObservableInt CaliState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStep(ObservableInt step, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Variable ids 9, 38 and 56 map to fragment, page label and step; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setFragment((com.lt.measure.MeasureBgFragment) variable);
        }
        else if (38 == variableId) {
            setPageLabel((ObservableInt) variable);
        }
        else if (56 == variableId) {
            setStep((ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No included layouts and no id-only views, so only the two tagged views are mapped.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
