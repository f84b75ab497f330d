/*
 * Binds one ECG record row. The Ecg item is observed as local field 0 and an ObservableBoolean
 * selection flag as local field 1. Their setters and property-change callbacks set bits in
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits and refreshes
 * only the views whose mask matches, formatting the item's getter values into the seven labels and
 * the duration text. The selection flag shows or hides the divider and check box, and the check
 * box state flows back to the item through an inverse listener. A tap on the content area opens
 * the history trend screen for the bound item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickListener;
import app.log.ChartBinder;
import app.log.HealthFormatter;
import com.zendatro.healthmonitor.R;
import com.lt.healthmonitor.HistoryTrendActivity;
import com.util.bean.Ecg;
import com.util.bean.MeasureBean;

public class EcgItemBinding extends EcgSummaryBinding implements ClickListener.ClickHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final FrameLayout layoutItemRoot;
    @NonNull
    public final View divider;
    @NonNull
    public final CheckBox checkBoxSelect;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final TextView durationText;
    /**
     * Pending-change bits: 0x1 is item replaced or its property id 0 changed, 0x2 is the selection
     * flag, 0x4 to 0x400 are one bit per observed item property, and 0x800 is the full refresh set
     * by invalidateAll. The bits are read and cleared under the same lock in executeBindings.
     */
    public long dirtyFlags;

    /**
     * Created with click id 1 and attached to the content layout only on a full refresh; its taps
     * arrive in onClick.
     */
    public final View.OnClickListener clickListener;
    /**
     * Inverse listener installed on the check box so that user toggles reach the bound item's
     * selected state.
     */
    public InverseBindingListener checkedListener;

    public EcgItemBinding(@NonNull DataBindingComponent mListener, @NonNull View mainView) {
        // Maps 12 views from the inflated root, with no includes or id-mapped views, then passes
        // the array to the main constructor.
        this(mListener, mainView, ViewDataBinding.mapBindings(mListener, mainView, 12, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, including the 0x800 left by invalidateAll, means the views are stale.
        synchronized (this) {
            boolean mo;

            mo = dirtyFlags != 0;
            if (mo) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. 0x800 is part of every mask in
            // executeBindings, so the next pass redraws all views and reattaches both listeners.
            dirtyFlags = 2048L;
        }
        requestRebind();
    }

    public EcgItemBinding(@NonNull DataBindingComponent listener,
                          @NonNull View mainView, @NonNull Object[] relativeView) {
        // Hands two local fields and seven TextViews from fixed slots of the mapped array to the
        // superclass; the remaining slots are kept as this class's own views.
        super(listener, mainView, 2, ((TextView) relativeView[3]), ((TextView) relativeView[8]),
                ((TextView) relativeView[9]), ((TextView) relativeView[7]),
                ((TextView) relativeView[10]), ((TextView) relativeView[5]), ((TextView) relativeView[6]));
        // Writes the check box state back to the bound item
        this.checkedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean isChecked = getSelectBox(EcgItemBinding.this).isChecked();

                MeasureBean ecg = mEcg;

                boolean ecgNotNull = (ecg != null);

                // With no item bound, the toggle is not stored anywhere.
                if (ecgNotNull) {
                    ecg.setSelected(isChecked);
                }
            }
        };
        // Starts with all bits set; the invalidateAll call at the end of the constructor narrows
        // this to 0x800 before the first pass.
        this.dirtyFlags = -1L;
        layoutItemRoot = (FrameLayout) relativeView[0];
        // Clears the binding tag left on each mapped view.
        layoutItemRoot.setTag(null);
        divider = (View) relativeView[1];
        divider.setTag(null);
        checkBoxSelect = (CheckBox) relativeView[11];
        checkBoxSelect.setTag(null);
        layoutContent = (ConstraintLayout) relativeView[2];
        layoutContent.setTag(null);
        durationText = (TextView) relativeView[4];
        durationText.setTag(null);
        mLabel1.setTag(null);
        mLabel2.setTag(null);
        mLabel3.setTag(null);
        mLabel4.setTag(null);
        mLabel5.setTag(null);
        mLabel6.setTag(null);
        mLabel7.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(mainView);
        clickListener = new ClickListener(this, 1);
        // Runs last so the click and inverse listeners already exist when the full bind attaches
        // them.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean varyChecked = false;
        // Routes observable callbacks by local field: 0 is the Ecg and 1 the selection flag,
        // matching the updateRegistration slots used in the setters. Any other slot reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeEcg((Ecg) object, fieldId);
            case 1:
                return onChangeSelectionMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return varyChecked;
    }

    @Override
    public boolean setVariable(int fieldId, @Nullable Object object) {
        boolean variableSet = true;
        // Id 28 sets the item and id 25 sets the selection flag. Any other id returns false, so
        // the caller knows it was not handled.
        if (28 == fieldId) {
            setEcg((Ecg) object);
        } else if (25 == fieldId) {
            setSelectionMode((androidx.databinding.ObservableBoolean) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeSelectionMode(androidx.databinding.ObservableBoolean observable, int field) {
        boolean varyChecked = false;
        // Only property id 0 of the flag marks bit 0x2; returning true tells the framework a
        // rebind is needed.
        switch (field) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 2L;
                }
                return true;
            }
        }
        return varyChecked;
    }

    public final boolean onChangeEcg(Ecg ecg, int field) {
        boolean varyChecked = false;
        // Gives each item property id its own dirty bit, so one property change refreshes only its
        // view. For example, id 60 sets 0x4, and besides the block gate only the 0x805 timestamp
        // mask contains that bit. Id 0 sets 0x1, which every item mask contains. Unknown ids
        // return false.
        switch (field) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                varyChecked = true;
                break;

            case 60:
                synchronized (this) {
                    dirtyFlags |= 4L;
                }
                varyChecked = true;
                break;

            case 14:
                synchronized (this) {
                    dirtyFlags |= 8L;
                }
                varyChecked = true;
                break;

            case 42:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                varyChecked = true;
                break;

            case 43:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                varyChecked = true;
                break;

            case 34:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                varyChecked = true;
                break;

            case 22:
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                varyChecked = true;
                break;

            case 23:
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                varyChecked = true;
                break;

            case 45:
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                varyChecked = true;

                break;

            case 47:
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                varyChecked = true;
                break;
        }
        return varyChecked;
    }

    public void setSelectionMode(@Nullable androidx.databinding.ObservableBoolean SelectionMode) {
        // Local field 1 observes the flag; onChangeSelectionMode sets bit 2 when it changes.
        updateRegistration(1, SelectionMode);
        this.mSelectionMode = SelectionMode;
        synchronized (this) {
            // Bit 0x2 drives only the visibility of the divider and check box.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        Ecg ecg = mEcg;

        // Reads the bound item at tap time and passes it, possibly null, to the trend screen
        // together with the root view's context.
        HistoryTrendActivity.startWithEcg(getRoot().getContext(), ecg);
    }

    public void setEcg(Ecg Ecg) {
        // Slot 0 now observes the new item in place of the old one, so later property changes
        // route to onChangeEcg.
        updateRegistration(0, Ecg);
        mEcg = Ecg;
        synchronized (this) {
            // Bit 0x1 refreshes every item-derived view at once.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        boolean checked = false;
        String timeStamp = null;
        int mViewingCommand = 0;
        String descriptionValue = null;
        String methodVal = null;
        String rrValue = null;
        String rrMaxValue = null;
        String keyVal = null;
        String durationValue = null;
        int observableVisibility = 0;
        long methodArg = 0;

        synchronized (this) {
            // Takes the bits and clears them under the lock, so changes arriving during this pass
            // set fresh bits for the next one.
            methodArg = dirtyFlags;
            dirtyFlags = 0;
        }
        // Reads the fields once, so the whole pass uses one consistent item and flag.
        Ecg ecg = mEcg;
        androidx.databinding.ObservableBoolean selectionMode = mSelectionMode;
        boolean selecting = false;

        // 0xFFD covers every bit up to 0x800 except 0x2, so a change to the selection flag alone
        // skips all item formatting.
        if ((methodArg & 0xFFDL) != 0) {

            if ((methodArg & 0x881L) != 0) {

                // A null item yields 0 for every numeric value, so the labels still show formatted
                // zeros.
                int addrs = ecg != null ? ecg.getHr() : 0;
                methodVal = mLabel2.getResources().getString(R.string.ecg_hr, addrs);
            }

            if ((methodArg & 0xa01L) != 0) {

                int recv = ecg != null ? ecg.getRr() : 0;
                rrValue = mLabel5.getResources().getString(R.string.ecg_rr, recv);
            }

            if ((methodArg & 0x805L) != 0) {

                long itemCount = ecg != null ? ecg.getTs() : 0L;
                timeStamp = HealthFormatter.formatDateTime(mLabel1.getContext(), itemCount);
            }

            if ((methodArg & 0x821L) != 0) {

                int val = ecg != null ? ecg.getRRIMin() : 0;
                keyVal = mLabel7.getResources().getString(R.string.ecg_rr_min, val);
            }

            if ((methodArg & 0x811L) != 0) {

                int quantVal = ecg != null ? ecg.getRRIMax() : 0;
                rrMaxValue = mLabel6.getResources().getString(R.string.ecg_rr_max, quantVal);
            }

            // checked stays false when no item is bound.
            if ((methodArg & 0xc01L) != 0) {

                if (ecg != null) {
                    checked = ecg.isSelected();
                }
            }

            if ((methodArg & 0x809L) != 0) {

                long size2 = ecg != null ? ecg.getDuration() : 0L;
                durationValue = durationText.getResources().getString(R.string.ecg_test_duration, size2);
            }

            if ((methodArg & 0x841L) != 0) {

                if (ecg != null) {
                    mViewingCommand = ecg.getMood();
                }
            }

            if ((methodArg & 0x901L) != 0) {

                int performanceValue = ecg != null ? ecg.getHrv() : 0;
                descriptionValue = mLabel3.getResources().getString(R.string.ecg_hrv, performanceValue);
            }
        }

        // Runs on a selection-flag change or a full refresh. A null flag counts as not selecting,
        // so the divider and check box become GONE.
        if ((methodArg & 0x802L) != 0) {

            if (selectionMode != null) {

                selecting = selectionMode.get();
            }
            if ((methodArg & 0x802L) != 0) {

                if (selecting) {
                    methodArg |= 0x2000L;
                } else {
                    methodArg |= 0x1000L;
                }
            }

            observableVisibility = selecting ? View.VISIBLE : View.GONE;
        }
        if ((methodArg & 0x802L) != 0) {

            divider.setVisibility(observableVisibility);
            checkBoxSelect.setVisibility(observableVisibility);
        }
        if ((methodArg & 0xc01L) != 0) {

            CompoundButtonBindingAdapter.setChecked(checkBoxSelect, checked);
        }
        // Listeners are attached only on a full refresh, since neither changes after construction.
        if ((methodArg & 0x800L) != 0) {

            // No plain change listener is passed, only the inverse one, so toggles flow back to
            // the item through checkedListener.
            CompoundButtonBindingAdapter.setListeners(checkBoxSelect, null, checkedListener);
            layoutContent.setOnClickListener(clickListener);
        }
        if ((methodArg & 0x809L) != 0) {

            TextViewBindingAdapter.setText(durationText, durationValue);
        }
        if ((methodArg & 0x805L) != 0) {

            TextViewBindingAdapter.setText(mLabel1, timeStamp);
        }
        if ((methodArg & 0x881L) != 0) {

            TextViewBindingAdapter.setText(mLabel2, methodVal);
        }
        if ((methodArg & 0x901L) != 0) {

            TextViewBindingAdapter.setText(mLabel3, descriptionValue);
        }
        if ((methodArg & 0x841L) != 0) {

            // Mood is handed to ChartBinder as an int instead of being formatted into a string
            // here.
            ChartBinder.setMoodText(mLabel4, mViewingCommand);
        }
        if ((methodArg & 0xa01L) != 0) {
            TextViewBindingAdapter.setText(mLabel5, rrValue);
        }
        if ((methodArg & 0x811L) != 0) {
            TextViewBindingAdapter.setText(mLabel6, rrMaxValue);
        }
        if ((methodArg & 0x821L) != 0) {
            TextViewBindingAdapter.setText(mLabel7, keyVal);
        }
    }

    static {
        // This layout has no included layouts and no id-mapped views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public static CheckBox getSelectBox(@NonNull EcgItemBinding binder) {
        return binder.checkBoxSelect;
    }
}
