/*
 * Binds a two-option unit picker: a boolean observable read from the MeasureStore marks either the
 * old-unit or the new-unit text as selected, and taps on either text go to the DataCallback.
 * Setters and observable callbacks only set bits in mDirtyFlags under the object lock and request
 * a rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. Click listeners are attached once, on the full refresh the constructor triggers.
 */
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

public class BgUnitBinding extends BaseBgUnitBinding implements ClickListener.ClickHandler {

    public final LinearLayout container;
    public final TextView oldUnitText;
    public final TextView newUnitText;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    /**
     * Bit 0x1 is a change of the store's unit observable, 0x2 a new unitSelector, 0x4 a new store
     * and 0x8 a full refresh; it starts with every bit set, but the constructor's invalidateAll
     * replaces that with 0x8 alone.
     */
    public long mDirtyFlags = -1L;

    public BgUnitBinding(DataBindingComponent bindingComponent, View view) {
        // The 3 is the mapped view count: container, old unit text, new unit text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    /**
     * The store itself is not observed; only the boolean returned by getBgOldUnit is registered,
     * and that happens during executeBindings.
     */
    @Override
    public void setStore(MeasureStore store) {
        this.store = store;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is outside every mask executeBindings tests, so a new selector redraws nothing;
     * onClick reads the field at tap time instead.
     */
    @Override
    public void setUnitSelector(DataCallback unitSelector) {
        this.unitSelector = unitSelector;
        synchronized(this) {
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

    /**
     * Overwrites rather than ORs the pending bits, since 0x8 alone already satisfies every check
     * in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * bindings holds the views mapBindings found: index 0 is the root container, 1 the old-unit
     * text, 2 the new-unit text; one observable slot is reserved for the unit flag.
     */
    public BgUnitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.container = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker mapBindings used to locate the view.
        this.container.setTag(null);
        this.oldUnitText = (TextView) bindings[1];
        this.oldUnitText.setTag(null);
        this.newUnitText = (TextView) bindings[2];
        this.newUnitText.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new ClickListener(this, 2);
        // Id 2 goes with the listener later set on newUnitText and id 1 with the one set on
        // oldUnitText; onClick maps those ids to action codes.
        secondClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a setter running during this pass leaves
        // its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean oldUnitValue = false;
        boolean newUnitSelected = false;
        ObservableBoolean oldUnit = null;
        MeasureStore store = this.store;
        boolean oldUnitSelected = false;

        // 0xd combines 0x1 (unit observable changed), 0x4 (store set) and 0x8 (full
        // invalidate).
        if ((dirtyFlags & 0xdL) != 0) {
            if (store != null) {
                // read store.bgOldUnit
                oldUnit = store.getBgOldUnit();
            }
            // Slot 0 is moved to whatever observable the current store returns, or cleared when
            // there is none, so onFieldChange fires only for the flag now shown.
            updateRegistration(0, oldUnit);



            // With no state or no observable, the value reads false, so the new unit shows as
            // selected.
            if (oldUnit != null) {
                // read store.bgOldUnit.default
                oldUnitValue = oldUnit.get();
            }
                // read store.bgOldUnit != null ? store.bgOldUnit.default : false
                oldUnitSelected = oldUnitValue;

                // read !(store.bgOldUnit != null ? store.bgOldUnit.default : false)
                newUnitSelected = !oldUnitValue;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if(oldUnitSelected) {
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
            // True marks the old unit selected: it gets the selection icon and white text, while
            // the new unit gets none and the unselected color.
            TextViewBindingAdapter.setDrawableEnd(this.oldUnitText, ((oldUnitSelected) ? AppCompatResources.getDrawable(this.oldUnitText.getContext(), R.drawable.icon_temp_selection) : ((android.graphics.drawable.Drawable) null)));
            this.oldUnitText.setTextColor(((oldUnitSelected) ? ViewDataBinding.getColorFromResource(this.oldUnitText, android.R.color.white) : ViewDataBinding.getColorFromResource(this.oldUnitText, R.color.colorSettingUnitUnSelected)));
            TextViewBindingAdapter.setDrawableEnd(this.newUnitText, ((newUnitSelected) ? AppCompatResources.getDrawable(this.newUnitText.getContext(), R.drawable.icon_temp_selection) : ((android.graphics.drawable.Drawable) null)));
            this.newUnitText.setTextColor(((oldUnitSelected) ? ViewDataBinding.getColorFromResource(this.newUnitText, R.color.colorSettingUnitUnSelected) : ViewDataBinding.getColorFromResource(this.newUnitText, android.R.color.white)));
        }
        // Listeners are attached only on the full refresh, not on each store or flag change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.oldUnitText.setOnClickListener(secondClickListener);
            this.newUnitText.setOnClickListener(firstClickListener);
        }
    }
    /**
     * Example: sourceId 1, the id given to the listener on oldUnitText, makes a non-null selector
     * receive onAction(2); sourceId 2, from newUnitText, gives onAction(3). Any other id, or a
     * null selector, does nothing.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // unitSelector
        DataCallback unitSelector = this.unitSelector;
        boolean unitSelectorJavaLangObjectNull = false;
        // unitSelector != null
        boolean unitSelectorJavaLangObjectNull1 = false;

        int baseMethod = sourceId;
        switch(baseMethod) {
            case 1: {
                unitSelectorJavaLangObjectNull = (unitSelector) != (null);
                if (unitSelectorJavaLangObjectNull) {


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
    /**
     * Only slot 0, the store's unit flag, is observed; any other slot is reported as not handled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOldUnit((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the boolean changed; it sets 0x1, which falls under the 0xd mask and
     * redraws both texts. Other ids return false, so no rebind is scheduled.
     */
    public final boolean onChangeOldUnit(ObservableBoolean oldUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Returns false for an id this layout does not declare, so the caller knows the value was not
     * taken.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (49 == variableId) {
            setUnitSelector((DataCallback) variable);
        }
        else if (2 == variableId) {
            setStore((MeasureStore) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Both are null: there are no included layouts and no views found only by id, so mapBindings
     * collects just the three tagged views.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
