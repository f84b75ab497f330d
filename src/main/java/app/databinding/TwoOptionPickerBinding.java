/*
 * Binds a two-choice picker to the item and listener fields of OptionPickerBaseBinding. The
 * ObservableInt returned by the item's getPagerSpeed is watched as local field 0. Its value, 25 or
 * 50, decides which option text gets the selected color. The two options and the confirm button
 * each carry a source id into onClick, which passes an action code to the listener. Labels and
 * click listeners are assigned only on the invalidateAll pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.handler.DataCallback;
import com.zendatro.healthmonitor.R;
import callback.ClickListener;
import labels.EcgOptionLabels;
import app.data.measure.MeasureStore;

public class TwoOptionPickerBinding extends OptionPickerBaseBinding implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;

    // views
    public final Button confirmButton;
    public final TextView option1Text;
    public final TextView option2Text;
    public final LinearLayout root;

    // listeners
    public final View.OnClickListener confirmListener;
    public final View.OnClickListener option1Listener;
    public final View.OnClickListener option2Listener;

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    public TwoOptionPickerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 4 views: the root layout at index 0, the option texts at 1 and 2
        // and the confirm button at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public TwoOptionPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.confirmButton = (Button) bindings[3];
        this.confirmButton.setTag(null);
        this.option1Text = (TextView) bindings[1];
        this.option1Text.setTag(null);
        this.option2Text = (TextView) bindings[2];
        this.option2Text.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        this.confirmListener = new ClickListener(this, 3);
        this.option1Listener = new ClickListener(this, 1);
        this.option2Listener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableInt pickerState = null;
        MeasureStore item = this.item;
        int option1Color = 0;
        int option2Color;
        // Bits: 0x1 value changed, 0x2 listener set, 0x4 item set, 0x8 invalidateAll. The 0xd mask
        // leaves out 0x2, so a new listener recolors nothing.
        if ((dirtyFlags & 0xdL) != 0) {
            if (item != null) {
                // Re-reading and re-registering on each pass moves the watch to the current item's
                // observable.
                pickerState = item.getPagerSpeed();
            }
            updateRegistration(0, pickerState);
            // A missing item or observable gives 0, which matches neither option, so both stay
            // transparent. A value of 50 highlights only option 2.
            int selectedValue = pickerState != null ? pickerState.get() : 0;
            boolean option2Selected = selectedValue == 50;
            boolean option1Selected = selectedValue == 25;
            dirtyFlags |= option2Selected ? 0x80L : 0x40L;
            dirtyFlags |= option1Selected ? 0x20L : 0x10L;
            // the selected option gets the highlight color, the other stays transparent
            option2Color = ViewDataBinding.getColorFromResource(this.option2Text, option2Selected ? R.color.colorDialogItemSelected : android.R.color.transparent);
            option1Color = ViewDataBinding.getColorFromResource(this.option1Text, option1Selected ? R.color.colorDialogItemSelected : android.R.color.transparent);
        } else {
            option2Color = 0;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Both colors written here come from the branch above, because this block and that
            // branch test the same 0xd mask.
            ViewBindingAdapter.setBackground(this.option1Text, Converters.convertColorToDrawable(option1Color));
            ViewBindingAdapter.setBackground(this.option2Text, Converters.convertColorToDrawable(option2Color));
        }
        // The labels come from EcgOptionLabels.paperSpeedLabel with the same 25 and 50 that the
        // selection test compares against.
        if ((dirtyFlags & 0x8L) != 0) {
            this.option1Text.setOnClickListener(this.option1Listener);
            TextViewBindingAdapter.setText(this.option1Text, EcgOptionLabels.paperSpeedLabel(25));
            this.option2Text.setOnClickListener(this.option2Listener);
            TextViewBindingAdapter.setText(this.option2Text, EcgOptionLabels.paperSpeedLabel(50));
            this.confirmButton.setOnClickListener(this.confirmListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        // Only ids 49 and 2 are taken, the same ids the three-option picker uses for its callback
        // and store.
        if (49 == variableId) {
            setPickerCallback((DataCallback) variable);
        } else if (2 == variableId) {
            setPickerItem((MeasureStore) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the store whose selection the picker shows.
     *
     * @param PickerItem the store to bind
     */
    public void setPickerItem(MeasureStore PickerItem) {
        this.item = PickerItem;
        // Bit 0x4 is inside the 0xd mask, so the next pass re-registers the observable and
        // recolors the options for the new item.
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setPickerCallback(DataCallback PickerCallback) {
        // Bit 0x2 touches no views in executeBindings; onClick reads listener at click time.
        this.listener = PickerCallback;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onPickerStateChanged((ObservableInt) data, fieldId);
            }
        }
        return false;
    }

    /**
     * Field id 0 is the ObservableInt's own change notice and marks bit 0x1.
     */
    public final boolean onPickerStateChanged(ObservableInt PickderState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // each source id reports its option to the callback
        switch (sourceId) {
            // Options report their positions 0 and 1 rather than the values they display.
            case (1): {
                DataCallback callback = this.listener;
                if (callback != null) {
                    callback.onAction(0);
                }
                break;
            }
            case (2): {
                DataCallback callback = this.listener;
                if (callback != null) {
                    callback.onAction(1);
                }
                break;
            }
            // Confirm reports 99; with no listener bound, every click is ignored.
            case (3): {
                DataCallback callback = this.listener;
                if (callback != null) {
                    callback.onAction(99);
                }
                break;
            }
        }
    }
}
