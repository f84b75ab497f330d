package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zendatro.healthmonitor.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import app.handler.DataCallback;
import app.data.measure.MeasureStore;
import androidx.appcompat.content.res.AppCompatResources;

public class TempUnitBinding extends BaseTempBinding implements ClickListener.ClickHandler {

    public final LinearLayout container;
    public final TextView celsiusText;
    public final TextView fahrenheitText;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    public long mDirtyFlags = -1L;

    public TempUnitBinding(DataBindingComponent bindingComponent, View view) {
        // The 3 is the mapped view count: container, Celsius text, Fahrenheit text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setTempState(MeasureStore tempState) {
        this.tempState = tempState;
        synchronized(this) {
            // The value itself is not observed; bit 0x4 reruns executeBindings, which then
            // registers its unit observable.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setUnitSelector(DataCallback unitSelector) {
        this.unitSelector = unitSelector;
        synchronized(this) {
            // Bit 0x2 falls outside 0xd and 0x8, so this causes no view update; onClick reads the
            // field directly each time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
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
                // 0x8 is the full-invalidate bit; it is in 0xd and is also the only trigger that
                // attaches click listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public TempUnitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.celsiusText = (android.widget.TextView) bindings[1];
        this.celsiusText.setTag(null);
        this.fahrenheitText = (android.widget.TextView) bindings[2];
        this.fahrenheitText.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new ClickListener(this, 2);
        secondClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean tempStateTempValueNotNullTempStateTempValueDefault = false;
        boolean tempStateTempValueNotNullTempStateTempValueDefault1 = false;
        ObservableBoolean tempStateTempValue = null;
        MeasureStore tempState = this.tempState;
        boolean tempStateTempValueNotNull = false;

        // 0xd combines 0x1 (unit observable changed), 0x4 (tempState set) and 0x8 (full
        // invalidate).
        if ((dirtyFlags & 0xdL) != 0) {
            if (tempState != null) {
                // read tempState.unitState
                tempStateTempValue = tempState.getBgOldUnit();
            }
            // Re-registering each pass follows a replaced observable; passing null releases the
            // old one, so slot 0 stays current.
            updateRegistration(0, tempStateTempValue);



            // With no state or no observable, the value reads false, so Fahrenheit shows as
            // selected.
            if (tempStateTempValue != null) {
                // read tempState.unitState.default
                tempStateTempValueNotNullTempStateTempValueDefault = tempStateTempValue.get();
            }
                // read tempState.unitState != null ? tempState.unitState.default : false
                tempStateTempValueNotNull = tempStateTempValueNotNullTempStateTempValueDefault;

                // read !(tempState.unitState != null ? tempState.unitState.default : false)
                tempStateTempValueNotNullTempStateTempValueDefault1 = !tempStateTempValueNotNullTempStateTempValueDefault;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if(tempStateTempValueNotNull) {
                    // These bits record the chosen branch only; no later test reads them.
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // True marks Celsius selected: it gets the selection icon and white text, while
            // Fahrenheit gets none and the unselected color.
            TextViewBindingAdapter.setDrawableEnd(this.celsiusText, ((tempStateTempValueNotNull) ? AppCompatResources.getDrawable(this.celsiusText.getContext(), R.drawable.icon_temp_selection) : ((android.graphics.drawable.Drawable) null)));
            this.celsiusText.setTextColor(((tempStateTempValueNotNull) ? ViewDataBinding.getColorFromResource(this.celsiusText, android.R.color.white) : ViewDataBinding.getColorFromResource(this.celsiusText, R.color.colorSettingUnitUnSelected)));
            TextViewBindingAdapter.setDrawableEnd(this.fahrenheitText, ((tempStateTempValueNotNullTempStateTempValueDefault1) ? AppCompatResources.getDrawable(this.fahrenheitText.getContext(), R.drawable.icon_temp_selection) : ((android.graphics.drawable.Drawable) null)));
            this.fahrenheitText.setTextColor(((tempStateTempValueNotNull) ? ViewDataBinding.getColorFromResource(this.fahrenheitText, R.color.colorSettingUnitUnSelected) : ViewDataBinding.getColorFromResource(this.fahrenheitText, android.R.color.white)));
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.celsiusText.setOnClickListener(secondClickListener);
            this.fahrenheitText.setOnClickListener(firstClickListener);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // unitSelector
        DataCallback unitSelector = this.unitSelector;
        boolean unitSelectorJavaLangObjectNull = false;
        // unitSelector != null
        boolean unitSelectorJavaLangObjectNull1 = false;

        // sourceId is the id given to ClickListener in the constructor, 1 or 2.
        int baseMethod = sourceId;
        switch(baseMethod) {
            case 1: {
                unitSelectorJavaLangObjectNull = (unitSelector) != (null);
                if (unitSelectorJavaLangObjectNull) {


                    // Taps do nothing while no unitSelector is set.
                    unitSelector.onAction(2);
                }
                break;
            }
            case 2: {
                unitSelectorJavaLangObjectNull1 = (unitSelector) != (null);
                if (unitSelectorJavaLangObjectNull1) {


                    unitSelector.onAction(3);
                }
                break;
            }
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTempStateTempValue((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Fires when the registered unit observable changes; bit 0x1 is in 0xd so both unit views
     * repaint.
     */
    public final boolean onChangeTempStateTempValue(ObservableBoolean TempStateTempValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (49 == variableId) {
            setUnitSelector((DataCallback) variable);
        }
        else if (2 == variableId) {
            setTempState((MeasureStore) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
