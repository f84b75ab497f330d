/*
 * Binds a history screen's status label, line chart and clickable container to a glucose list, a
 * callback and the shared unit preference. Setters and the observable preference only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose inputs changed. The preference comes from MeasureStore
 * during each rebind that needs it and is registered in slot 0, so a later flip comes back through
 * onFieldChange as bit 1. Container clicks reach onClick through ClickListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.zendatro.healthmonitor.R;
import com.lt.widget.AdaptiveLineChartView;
import com.util.bean.Bg;
import handler.Callback;
import app.log.ChartBinder;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.data.measure.MeasureStore;

import java.util.List;

public class HistoryChartBinding extends GlucoseChartBaseBinding implements ClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final AdaptiveLineChartView chartView;
    // 1: unit preference changed, 2: callback, 4: glucose list, 8: full rebind
    public long mDirtyFlags;
    public final View.OnClickListener clickListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public HistoryChartBinding(@NonNull DataBindingComponent bindingComponent,
                               @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public HistoryChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot; slot 0 holds the unit preference that executeBindings
        // registers.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        statusText = (TextView) bindings[1];
        statusText.setTag(null);
        chartView = (AdaptiveLineChartView) bindings[2];
        chartView.setTag(null);
        setRootTag(root);
        // Id 1 is passed back as callbackId to onClick; the shown handler ignores
        // it.
        clickListener = new ClickListener(this, 1);
        // Sets bit 8 so the first pass attaches the click listener, fills the label and draws the
        // chart.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUnitPreference((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeUnitPreference(ObservableBoolean UnitPreference, int fieldId) {
        // Only a whole-object change (fieldId 0) marks the unit bit; any other field id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Ids other than 49 and 12 change nothing and return false.
        if (49 == variableId) {
            setGlucoseCallback((Callback) value);
        } else if (12 == variableId) {
            setGlucoseList((List<Bg>) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGlucoseList(@Nullable List<Bg> GlucoseList) {
        // The list is only stored here; the chart is redrawn on the next executeBindings because
        // bit 4 falls inside mask 13.
        this.glucoseList = GlucoseList;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setGlucoseCallback(@Nullable Callback GlucoseCallback) {
        // Only bit 2 is set, and no mask in executeBindings tests it, so a new callback rebinds no
        // view; onClick reads the field afresh on each click.
        this.glucoseCallback = GlucoseCallback;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        ObservableBoolean UnitPreference;
        List<Bg> glucoseList;
        boolean oldUnit;
        String unitText;
        synchronized (this) {
            // Copying and clearing under the lock means bits set by another thread during the view
            // updates start a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        glucoseList = this.glucoseList;
        oldUnit = false;
        unitText = null;
        // Mask 13 covers unit (1), list (4) and full (8). Example: setGlucoseList alone gives
        // flags 4, so the preference is reread and the chart redrawn with it, but 4 & 9 is 0 and
        // the label keeps its text.
        if ((dirtyFlags & 13L) != 0) {
            UnitPreference = MeasureStore.getInstance().getBgOldUnit();
            // Re-registering on each pass keeps slot 0 attached to whatever instance MeasureStore
            // currently returns; a null preference is read as false, the new unit.
            updateRegistration(0, UnitPreference);
            if (UnitPreference != null) {
                oldUnit = UnitPreference.get();
            } else {
                oldUnit = false;
            }
            if ((dirtyFlags & 9L) != 0) {
                if (oldUnit) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            if ((dirtyFlags & 9L) != 0) {
                // A true preference yields bg_unit_old_name formatted into history_unit_label,
                // false yields bg_unit_new_name.
                String unitName = this.statusText.getResources().getString(((oldUnit) ? (R.string.bg_unit_old_name) : (R.string.bg_unit_new_name)));
                unitText = this.statusText.getResources().getString(R.string.history_unit_label, unitName);
            }
        }
        if ((dirtyFlags & 8L) != 0) {
            // Done only on a full rebind because the listener object is fixed at construction.
            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 9L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, unitText);
        }
        if ((dirtyFlags & 13L) != 0) {
            ChartBinder.showBgChart(this.chartView, glucoseList, oldUnit);
        }
    }

    @Override
    public final void onClick(int callbackId, View view) {
        Callback glucoseCallback = this.glucoseCallback;
        boolean glucoseCallbackBoolean = glucoseCallback != null;
        if (glucoseCallbackBoolean) {
            glucoseCallback.onAction(5, 1);
        }
    }
}
