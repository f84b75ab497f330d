/*
 * Binds an ECG options panel to a MeasureStore and a DataCallback. Two labels show gain and paper
 * speed as text from EcgOptionLabels, a switch mirrors the store's low-performance flag in both
 * directions, and three frames send numbered actions to the callback. Setters and changes in the
 * three registered store observables set dirty bits; executeBindings takes and clears them,
 * re-reads the store observables whose bits are set, re-registers them on slots 0 to 2 and writes
 * only the affected views. Frame listeners, the switch listener and the third frame's visibility
 * are applied only on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.handler.DataCallback;
import callback.ClickListener;
import com.zendatro.healthmonitor.R;
import app.data.measure.MeasureStore;
import labels.EcgOptionLabels;

public class EcgMeasureOptionsBinding extends BaseMeasureControlBinding implements ClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray sparseViewIds = null;


    public final LinearLayout root;

    public final FrameLayout firstFrame;

    public final TextView secondLabel;

    public final FrameLayout secondFrame;

    public final TextView firstLabel;

    public final FrameLayout thirdFrame;

    public final SwitchCompat toggle;

    /**
     * Each listener carries a source id that onClick maps to an action number.
     */
    public final View.OnClickListener firstClickListener;

    public final View.OnClickListener secondClickListener;

    public final View.OnClickListener thirdClickListener;

    /**
     * Inverse binding: saves the switch state through store.setLowPerformance; dropped if no store
     * or observable is present.
     */
    public InverseBindingListener switchListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            // Reads the state the user just set from the view itself.
            boolean checked = toggleOf(EcgMeasureOptionsBinding.this).isChecked();
            MeasureStore store = EcgMeasureOptionsBinding.this.store;

            if (store != null) {
                ObservableBoolean observableField = store.getLowPerformance();

                if (observableField != null) {


                    store.setLowPerformance(checked);
                }
            }
        }
    };


    /**
     * Bits: 1 gain, 2 paper speed, 4 toggle, 8 actions, 16 store, 32 full rebind; 64/128 record
     * the resource branch.
     */
    public long dirtyFlags = -1L;

    public EcgMeasureOptionsBinding(DataBindingComponent bindingComponent, View root) {

        // Collects the seven tagged views of root into an array that the next constructor casts by
        // index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                includes, sparseViewIds));
    }

    public EcgMeasureOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 gain, 1 paper speed, 2 low performance, matching onFieldChange.
        super(bindingComponent, root, 3);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.firstFrame = (FrameLayout) bindings[1];
        firstFrame.setTag(null);
        this.secondLabel = (TextView) bindings[2];
        secondLabel.setTag(null);
        this.secondFrame = (FrameLayout) bindings[3];
        secondFrame.setTag(null);
        this.firstLabel = (TextView) bindings[4];
        firstLabel.setTag(null);
        this.thirdFrame = (FrameLayout) bindings[5];
        thirdFrame.setTag(null);
        this.toggle = (SwitchCompat) bindings[6];
        toggle.setTag(null);

        setRootTag(root);


        // Source ids: 3 sends action 6, 1 sends 4, 2 sends 5 in onClick.
        firstClickListener = new ClickListener(this, 3);
        secondClickListener = new ClickListener(this, 1);
        thirdClickListener = new ClickListener(this, 2);

        // Marks bit 32 so the first pass reads the store, attaches all listeners and applies the
        // resource visibility.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            // Any set bit, including the initial -1, means a rebind is due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // 32 is inside every mask tested in executeBindings, so one pass rewrites every view.
            dirtyFlags = 32L;
        }

        requestRebind();


    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Returning true asks for a rebind; an unknown slot returns false.
        switch (localFieldId) {

            case 0: {

                return onFirstObservableChanged((ObservableInt) object, fieldId);
            }
            case 1: {

                return onSecondObservableChanged((ObservableInt) object, fieldId);
            }
            case 2: {

                return onThirdObservableChanged((ObservableBoolean) object, fieldId);
            }

            default: {
                return false;
            }
        }
    }

    public final boolean onFirstObservableChanged(ObservableInt observableFieldObj, int fieldId) {

        switch (fieldId) {
            // Field id 0 is the whole-value change that ObservableInt.set reports; bit 1 re-reads
            // only the gain label.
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

    public final boolean onThirdObservableChanged(ObservableBoolean observableFieldObj, int fieldId) {

        switch (fieldId) {
            case 0: {

                synchronized (this) {

                    dirtyFlags |= 4L;
                }
                return true;
            }

            default:
                return false;
        }
    }

    public final boolean onSecondObservableChanged(ObservableInt observableFieldObj, int fieldId) {

        switch (fieldId) {
            case 0: {

                synchronized (this) {

                    dirtyFlags |= 2L;
                }
                return true;
            }

            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // 49 and 2 are the actions and store variable ids; any other id returns false.
        switch (variableId) {

            case 49: {
                setActions((DataCallback) variable);
            }
            break;
            case 2: {
                setStore((MeasureStore) variable);
            }
            break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void setStore(MeasureStore Store) {


        this.store = Store;
        synchronized (this) {

            // Bit 16 is in the gain, paper speed and switch masks, so a new store re-reads all
            // three observables and moves the registrations to them.
            dirtyFlags |= 16L;
        }

        notifyPropertyChanged(2);
        super.requestRebind();

    }


    @Override
    public void setActions(DataCallback Actions) {


        this.actions = Actions;
        synchronized (this) {

            // Bit 8 is in no mask in executeBindings; actions is read in onClick when a frame is
            // tapped.
            dirtyFlags |= 8L;
        }

        notifyPropertyChanged(49);
        super.requestRebind();

    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        DataCallback callback1 = null;

        // A null callback drops the tap for every source id.
        switch (sourceId) {
            case 3:
                callback1 = actions;


                if (callback1 != null) {


                    callback1.onAction(6);
                }
                break;
            case 1:
                callback1 = actions;

                if (callback1 != null) {


                    callback1.onAction(4);
                }
                break;
            case 2:
                callback1 = actions;

                if (callback1 != null) {


                    callback1.onAction(5);
                }
                break;
            default: {
            }
        }
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String eventSelection = null;
        boolean overrideEcgItems = false;
        boolean checked = false;
        String retestReason = null;
        ObservableInt stopReason = null;
        ObservableInt information = null;
        int stopReasonValue = 0;
        int informationValue = 0;
        ObservableBoolean reason = null;
        int bghighValue = 0;

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;
            // Take and clear the bits under the lock so changes arriving during binding are kept
            // for the next pass.
            this.dirtyFlags = 0;
        }

        MeasureStore store = this.store;


        if ((dirtyFlags & 32L) != 0) {


            // The resource boolean decides whether the third frame shows and is read only on a
            // full rebind.
            overrideEcgItems = thirdFrame.getResources().getBoolean(R.bool.show_ecg_low_performance_item);
            if ((dirtyFlags & 32L) != 0) {

                dirtyFlags |= overrideEcgItems ? 128L : 64L;
            }

            bghighValue = overrideEcgItems ? View.VISIBLE : View.GONE;
        }


        // 55 = 32 full, 16 store, 4 switch, 2 speed, 1 gain; bit 8 alone skips every store read.
        if ((dirtyFlags & 55L) != 0) {


            // 49 = full, store or gain. With no store the observable is null, slot 0 is
            // unregistered and the label shows gainLabel(0).
            if ((dirtyFlags & 49L) != 0) {


                if (store != null) {

                    stopReason = store.getGain();
                }

                // Registering after the read means a later set() on this gain observable marks bit
                // 1; a replaced store moves the listener to the new observable.
                updateRegistration(0, stopReason);

                if (stopReason != null) {

                    stopReasonValue = stopReason.get();
                }

                eventSelection = EcgOptionLabels.gainLabel(stopReasonValue);
            }


            // 50 = full, store or paper speed, with the same null handling on slot 1.
            if ((dirtyFlags & 50L) != 0) {


                if (store != null) {

                    information = store.getPagerSpeed();
                }

                updateRegistration(1, information);

                if (information != null) {

                    informationValue = information.get();
                }

                retestReason = EcgOptionLabels.paperSpeedLabel(informationValue);
            }


            // 52 = full, store or switch; a missing store or observable leaves checked false.
            if ((dirtyFlags & 52L) != 0) {


                if (store != null) {

                    reason = store.getLowPerformance();
                }

                updateRegistration(2, reason);

                if (reason != null) {

                    checked = reason.get();
                }
            }
        }


        if ((dirtyFlags & 32L)
                != 0) {


            // Listeners cross over: firstFrame gets id 1 and sends action 4, secondFrame gets id 2
            // and sends 5, thirdFrame gets id 3 and sends 6.
            firstFrame.setOnClickListener(secondClickListener);
            secondFrame.setOnClickListener(thirdClickListener);
            thirdFrame.setOnClickListener(firstClickListener);
            thirdFrame.setVisibility((bghighValue));
            // Attaches switchListener as the inverse-binding listener, so a user toggle reaches
            // the store.
            CompoundButtonBindingAdapter.setListeners(toggle, null, switchListener);
        }

        long eventLabelCount = (dirtyFlags & 50L);

        if (eventLabelCount != 0) {


            TextViewBindingAdapter.setText(secondLabel, (retestReason));
        }

        if ((dirtyFlags & 49L) != 0) {


            TextViewBindingAdapter.setText(firstLabel, eventSelection);
        }

        if ((dirtyFlags & 52L) != 0) {


            // The adapter leaves the switch alone when it already shows that state, so writing
            // back the value the user just set does not toggle it again.
            CompoundButtonBindingAdapter.setChecked(toggle, checked);
        }


    }

    // Accessor used by the inverse binding listener.
    public static SwitchCompat toggleOf(EcgMeasureOptionsBinding binding) {
        return binding.toggle;
    }
}
