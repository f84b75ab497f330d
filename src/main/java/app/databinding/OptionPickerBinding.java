/*
 * Binds a three-choice gain picker dialog to a MeasureStore and a DataCallback. The store's gain
 * ObservableInt is watched as local field 0. Its value decides which of the three option texts,
 * for gains 5, 10 and 20, gets the selected color, while the others stay transparent. The option
 * texts and the confirm button share one click path: each ClickListener carries a source id that
 * onClick turns into a callback action. Click listeners and labels are set only on the
 * invalidateAll pass.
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

public class OptionPickerBinding extends ModelBindingBase implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;

    // views
    public final Button confirmButton;
    public final TextView option1Text;
    public final TextView option2Text;
    public final TextView option3Text;
    public final LinearLayout root;

    // listeners
    public final View.OnClickListener option3Listener;
    public final View.OnClickListener option1Listener;
    public final View.OnClickListener option2Listener;
    public final View.OnClickListener confirmListener;

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    public OptionPickerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 5 views: the root layout at index 0, the option texts at 1 to 3 and
        // the confirm button at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    public OptionPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.confirmButton = (Button) bindings[4];
        this.confirmButton.setTag(null);
        this.option1Text = (TextView) bindings[1];
        this.option1Text.setTag(null);
        this.option2Text = (TextView) bindings[2];
        this.option2Text.setTag(null);
        this.option3Text = (TextView) bindings[3];
        this.option3Text.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        this.option3Listener = new ClickListener(this, 3);
        this.option1Listener = new ClickListener(this, 1);
        this.option2Listener = new ClickListener(this, 2);
        this.confirmListener = new ClickListener(this, 4);
        // Sets bit 0x8 so the first executeBindings assigns listeners and labels as well as
        // colors.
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
        MeasureStore pickerItem = this.pickerItem;
        int option1Color = 0;
        int option2Color;
        int option3Color;
        // Bits: 0x1 gain value changed, 0x2 callback set, 0x4 store set, 0x8 invalidateAll. The
        // 0xd mask leaves out 0x2, so changing only the callback recolors nothing.
        if ((dirtyFlags & 0xdL) != 0) {
            if (pickerItem != null) {
                // The gain observable is re-read and re-registered on each pass, so binding a
                // different store moves the watch to that store's gain.
                pickerState = pickerItem.getGain();
            }
            updateRegistration(0, pickerState);
            // With no store or no gain, the value 0 matches no option and all three backgrounds
            // are transparent. Example: a gain of 10 highlights only option 2.
            int selectedValue = pickerState != null ? pickerState.get() : 0;
            boolean option1Selected = selectedValue == 5;
            boolean option3Selected = selectedValue == 20;
            boolean option2Selected = selectedValue == 10;
            dirtyFlags |= option1Selected ? 0x20L : 0x10L;
            dirtyFlags |= option3Selected ? 0x200L : 0x100L;
            dirtyFlags |= option2Selected ? 0x80L : 0x40L;
            // the selected option gets the highlight color, the others stay transparent
            option1Color = ViewDataBinding.getColorFromResource(this.option1Text, option1Selected ? R.color.colorDialogItemSelected : android.R.color.transparent);
            option3Color = ViewDataBinding.getColorFromResource(this.option3Text, option3Selected ? R.color.colorDialogItemSelected : android.R.color.transparent);
            option2Color = ViewDataBinding.getColorFromResource(this.option2Text, option2Selected ? R.color.colorDialogItemSelected : android.R.color.transparent);
        } else {
            option3Color = 0;
            option2Color = 0;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The resource colors are converted to drawables because setBackground takes a
            // Drawable.
            ViewBindingAdapter.setBackground(this.option1Text, Converters.convertColorToDrawable(option1Color));
            ViewBindingAdapter.setBackground(this.option2Text, Converters.convertColorToDrawable(option2Color));
            ViewBindingAdapter.setBackground(this.option3Text, Converters.convertColorToDrawable(option3Color));
        }
        // Only the invalidateAll bit reaches this block. The labels come from
        // EcgOptionLabels.gainLabel for the same 5, 10 and 20 values that the selection test uses.
        if ((dirtyFlags & 0x8L) != 0) {
            this.option1Text.setOnClickListener(this.option1Listener);
            TextViewBindingAdapter.setText(this.option1Text, EcgOptionLabels.gainLabel(5));
            this.option2Text.setOnClickListener(this.option2Listener);
            TextViewBindingAdapter.setText(this.option2Text, EcgOptionLabels.gainLabel(10));
            this.option3Text.setOnClickListener(this.option3Listener);
            TextViewBindingAdapter.setText(this.option3Text, EcgOptionLabels.gainLabel(20));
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

        // Ids other than 49 and 2 return false, so the caller learns that the variable does not
        // belong to this layout.
        if (49 == variableId) {
            setPickerCallback((DataCallback) variable);
        } else if (2 == variableId) {
            setPickerItem((MeasureStore) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPickerItem(MeasureStore PickerItem) {
        this.pickerItem = PickerItem;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setPickerCallback(DataCallback PickerCallback) {
        // Bit 0x2 is outside both masks in executeBindings, so this only triggers a pass that
        // changes no views; onClick reads the field when a click arrives.
        this.pickerCallback = PickerCallback;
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
     * Field id 0 is the ObservableInt's own change notice and marks bit 0x1; other ids are
     * ignored.
     */
    public final boolean onPickerStateChanged(ObservableInt PickerState, int fieldId) {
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
            // Options report their position 0, 1 or 2 rather than the gain value they display.
            case (1): {
                DataCallback callback = this.pickerCallback;
                if (callback != null) {
                    callback.onAction(0);
                }
                break;
            }
            case (2): {
                DataCallback callback = this.pickerCallback;
                if (callback != null) {
                    callback.onAction(1);
                }
                break;
            }
            case (3): {
                DataCallback callback = this.pickerCallback;
                if (callback != null) {
                    callback.onAction(2);
                }
                break;
            }
            // Confirm reports 99; with no callback bound, every click is dropped.
            case (4): {
                DataCallback callback = this.pickerCallback;
                if (callback != null) {
                    callback.onAction(99);
                }
                break;
            }
        }
    }
}
