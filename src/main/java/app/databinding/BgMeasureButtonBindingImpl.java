/*
 * Binds a glucose reading, a step counter and the store's unit flag to a value text, a title, a
 * container's visibility and a confirm button. Setters and observable callbacks only OR bits into
 * dirtyFlags and request a rebind. executeBindings later snapshots those bits and recomputes just
 * the views whose mask they hit. Three observable slots are kept: 0 for the reading, 1 for the
 * step and 2 for the unit flag, and onFieldChange routes each to its handler. A press on the
 * confirm button reaches onClick through the ClickListener, which forwards it to the fragment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableInt;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import app.data.measure.MeasureStore;
import app.log.HealthFormatter;
import com.zendatro.healthmonitor.R;
import com.lt.measure.MeasureBgFragment;
import com.util.bean.Bg;

public class BgMeasureButtonBindingImpl extends BgMeasureButtonBinding implements ClickListener.ClickHandler {

    /**
     * Both are null: the layout has no includes and no views found by id, so mapBindings finds its
     * four views only by their binding tags.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final View.OnClickListener clickListener;
    public final ConstraintLayout container;
    public final TextView valueText;
    // state
    public long dirtyFlags = -1;

    public BgMeasureButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: bindings[0] is the container, [1] the title, [2] the value text
        // and [3] the confirm button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public BgMeasureButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding registers: reading, step and unit flag.
        super(bindingComponent, root, 3, (AppCompatButton) bindings[3],
                (TextView) bindings[1]);
        // Clearing each tag drops the binding marker that mapBindings used to find the view.
        this.confirmButton.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The listener carries this handler and source id 1, and passes button presses to onClick.
        // It is attached on the first full rebind.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 appears in every mask that executeBindings tests, so this replaces any pending
            // bits with one that redoes everything. For example, 0x35 & 0x20 and 0x22 & 0x20 are
            // both nonzero.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Slot 0 is the reading, 1 the step
        // and 2 the unit flag; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onBgChanged((Bg) object, fieldId);
            case 1:
                return onStepChanged((ObservableInt) object, fieldId);
            case 2:
                return onOldUnitChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids are matched by number. Any other id returns false, telling the caller that
        // the variable doesn't belong to this layout.
        if (33 == variableId) {
            setBg((Bg) variable);
        } else if (9 == variableId) {
            setFragment((MeasureBgFragment) variable);
        } else if (56 == variableId) {
            setStep((ObservableInt) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(MeasureBgFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 8 is in none of executeBindings' masks, so setting the fragment changes no view.
            // onClick reads the field when the button is pressed.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setBg(Bg bg) {
        // Re-points slot 0 at the new reading and drops the listener on the previous one, so
        // changes to the old object no longer reach onBgChanged.
        updateRegistration(0, bg);
        this.bg = bg;
        synchronized (this) {
            // Bit 1 sits only in the value mask 0x35. A new reading therefore reformats the value
            // text but leaves the title alone.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setStep(ObservableInt step) {
        // Slot 1 now listens to this counter, so a later set() on it arrives in onStepChanged.
        updateRegistration(1, step);
        this.step = step;
        synchronized (this) {
            // Bit 2 meets only mask 0x22, which recomputes the container's visibility.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    public final boolean onOldUnitChanged(ObservableBoolean Observable, int fieldId) {
        // fieldId 0 is the whole-value change that an ObservableBoolean sends on set(). Bit 4 is
        // in both 0x35 and 0x24, so the value and the title are both rebuilt in the new unit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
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
        MeasureBgFragment fragment = this.fragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            fragment.handleMeasureCommand(0);
        }
    }

    public final boolean onBgChanged(Bg bg, int fieldId) {
        // fieldId 0 marks the whole reading as changed and sets bit 1. Field 63 sets bit 0x10,
        // which only the value mask 0x35 contains, so the title is untouched. Other ids return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 63) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    public final boolean onStepChanged(ObservableInt Observable, int fieldId) {
        // Only the whole-value notification counts. It sets bit 2, so the next pass recomputes
        // visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are snapshotted and cleared under the lock. Bits that a setter sets during this
        // pass are kept for the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field
        Bg bg = this.bg;
        // field
        ObservableInt step = this.step;

        String formattedValue = null;
        int containerVisibility = 0;
        boolean oldUnitValue = false;
        double bgValue = 0d;
        ObservableBoolean oldUnit = null;
        int stepValue = 0;
        String title = null;

        // 0x35 covers the full rebind, reading, reading field and unit flag bits. For example,
        // after setBg alone (bit 1) this block runs, but the title block guarded by 0x24 is
        // skipped.
        if ((dirtyFlags & 0x35L) != 0) {
            // unit flag from the store: true selects the old unit name
            oldUnit = MeasureStore.getInstance().getBgOldUnit();

            this.updateRegistration(0, bg);
            // Registering on every pass lets a change to the store's flag reach onOldUnitChanged
            // and rebind the value and title.
            this.updateRegistration(2, oldUnit);

            // With no reading, bgValue stays 0 and formatGlucose is still called with it.
            if (bg != null) {
                // read bg.value
                bgValue = bg.getValue();
            }

            if (oldUnit != null) {
                // read oldUnit.get()
                oldUnitValue = oldUnit.get();
            }
            if ((dirtyFlags & 0x24L) != 0) {
                if (oldUnitValue) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // The title is rebuilt only on a full rebind or a unit flag change (0x24), because
            // nothing else feeds it. The unit name is nested into the module name string.
            if ((dirtyFlags & 0x24L) != 0) {
                // read oldUnit.get() ? @string/bg_unit_old_name : @string/bg_unit_new_name
                String unitName = this.titleText.getResources().getString(oldUnitValue ? R.string.bg_unit_old_name : R.string.bg_unit_new_name);

                title = this.titleText.getResources().getString(R.string.module_name_bg_with_unit, unitName);
            }
            // The value uses the same unit flag as the title, so the two agree after a unit
            // switch.
            formattedValue = HealthFormatter.formatGlucose(bgValue, oldUnitValue);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            if (step != null) {
                // read step.get()
                stepValue = step.get();
            }
            // A null step counts as 0, which leaves the container visible.
            boolean stepIsZero = stepValue == 0;
            if ((dirtyFlags & 0x22L) != 0) {
                if (stepIsZero) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // read step.get() != 0 ? View.GONE : View.VISIBLE
            containerVisibility = stepIsZero ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is attached only on a full rebind and stays attached, so later passes
            // skip this step.
            this.confirmButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.container.setVisibility(containerVisibility);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, formattedValue);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

}
