/*
 * Binds a three-view panel to a step observable, a title string and a fragment. Each setter stores
 * its value, sets a dirty bit and requests a rebind, and a change inside the registered step
 * observable reaches onFieldChange and sets a bit too. executeBindings takes and clears the bits
 * under the lock, then updates only the views whose inputs changed: container visibility from the
 * step, the title text, and the click listener on a full rebind. A click on the action view comes
 * back through onClick, which reads the fragment at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickListener;
import com.lt.measure.MeasureBgFragment;

/**
 * Binds a panel whose container shows only while step equals 4, with a title and an action
 * that sends command 4 to the fragment.
 */
public class ContentBg4BindingImpl extends ContentBg4Binding implements ClickListener.ClickHandler {
    /**
     * Passed to mapBindings as null, so no included layouts and no id-only views are mapped.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray sparseViewIds = null;


    public final LinearLayout container;

    public final TextView titleLabel;

    public final TextView actionView;

    /**
     * Shared listener for the action view; it calls back into onClick with source id 1.
     */
    public final View.OnClickListener clickListener;


    /**
     * Bits: 1 step, 2 fragment, 4 title, 8 full rebind; 16 and 32 record the visibility
     * branch.
     */
    public long dirtyFlags = -1L;

    public ContentBg4BindingImpl(DataBindingComponent bindingComponent, View root) {

        // Collects the three tagged views of root into an array indexed 0 container, 1 title, 2
        // action, which the next constructor casts by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                includes, sparseViewIds));
    }

    public ContentBg4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used only for step.
        super(bindingComponent, root, 1);
        this.container = (LinearLayout) bindings[0];
        container.setTag(null);
        this.titleLabel = (TextView) bindings[1];
        titleLabel.setTag(null);
        this.actionView = (TextView) bindings[2];
        actionView.setTag(null);

        setRootTag(root);


        // Source id 1 is the only id this class handles; onClick ignores sourceId.
        clickListener = new ClickListener(this, 1);

        // Sets the full-rebind bit so the first executeBindings fills every view and attaches the
        // listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        // dirtyFlags is written by setters and by observable callbacks, so reads and writes share
        // this object's lock.
        synchronized (this) {

            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // Replaces all pending bits with 8, which every mask in executeBindings includes, so
            // one pass rewrites all views.
            dirtyFlags = 8L;
        }

        requestRebind();


    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Slot 0 is the only registered observable; other slots return false so no rebind is
        // scheduled.
        switch (localFieldId) {

            case 0: {

                return onStepChanged((ObservableInt) object, fieldId);
            }

            default:
                return false;
        }
    }

    public final boolean onStepChanged(ObservableInt observableFieldObj, int fieldId) {

        switch (fieldId) {

            // Field id 0 is the whole-value change that ObservableInt.set reports.
            case 0: {

                synchronized (this) {

                    dirtyFlags |= 1L;
                }
                return true;
            }

            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Ids 9, 56 and 57 select fragment, step and title; returning false tells the caller this
        // layout has no such variable.
        switch (variableId) {

            case 9: {
                setFragment((MeasureBgFragment) variable);
            }
            break;
            case 56: {
                setStep((ObservableInt) variable);
            }
            break;
            case 57: {
                setTitle((String) variable);
            }
            break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void setFragment(MeasureBgFragment Fragment) {


        this.fragment = Fragment;
        synchronized (this) {

            // Bit 2 is tested by no mask in executeBindings, since the fragment is only read when
            // the action is clicked.
            dirtyFlags |= 2L;
        }

        notifyPropertyChanged(9);
        super.requestRebind();

    }


    @Override
    public void setStep(ObservableInt Step) {

        // Slot 0 makes later set() calls reach onStepChanged and mark bit 1.
        updateRegistration(0, Step);
        this.step = Step;
        synchronized (this) {

            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(56);
        super.requestRebind();


    }


    @Override
    public void setTitle(String Title) {


        this.title = Title;
        synchronized (this) {

            dirtyFlags |= 4L;
        }

        notifyPropertyChanged(57);
        super.requestRebind();

    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        MeasureBgFragment fragment = this.fragment;


        // With no fragment set, the click does nothing.
        if (fragment != null) {


            fragment.handleMeasureCommand(4);
        }
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean visible = false;
        int stepValue = 0;
        String title = null;
        int containerVisibility = 0;
        ObservableInt step = null;
        int paperInsertedStep = 0;

        synchronized (this) {

            // Take and clear the bits under the lock, so a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        step = this.step;
        title = this.title;

        // 9 = step changed or full rebind; a null step counts as 0 and hides the
        // container.
        if ((dirtyFlags & 9L) != 0) {


            paperInsertedStep = 4;

            if (step != null) {

                stepValue = step.get();
            }

            // Example: step 4 gives VISIBLE, any other value gives GONE.
            visible = (stepValue) == (paperInsertedStep);
            if ((dirtyFlags & 9L) != 0) {

                dirtyFlags |= visible ? 32L : 16L;
            }

            containerVisibility = visible ? View.VISIBLE : View.GONE;
        }

        long value = (dirtyFlags & 9L);

        if (value != 0) {


            container.setVisibility((containerVisibility));
        }

        // 12 = title changed (4) or full rebind (8).
        if ((dirtyFlags & 12L) != 0) {

            TextViewBindingAdapter.setText(titleLabel, title);
        }

        if ((dirtyFlags & 8L) != 0) {

            // Attached only on a full rebind; the listener reads the fragment at click time, so
            // later setFragment calls need no reattachment.
            actionView.setOnClickListener(clickListener);
        }


    }
}
