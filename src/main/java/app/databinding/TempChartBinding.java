/*
 * Binds a trend chart of Bt points. ChartBinder draws the trend points with the store's getTempF
 * flag, the unit label shows one of two unit strings, and a container click is forwarded to the
 * model. Bit 0x1 is a getTempF change, 0x4 a new model, 0x8 new trend points and 0x10 a full
 * rebind. The chart is redrawn under mask 0x19, and the label and click listener are set under
 * mask 0x11.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zendatro.healthmonitor.R;
import com.lt.widget.AdaptiveLineChartView;
import com.util.bean.Bt;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.log.ChartBinder;
import callback.ClickListener;
import app.data.measure.MeasureStore;
import handler.Callback;

import java.util.List;

public class TempChartBinding extends TrendChartBinding implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view has an id, so mapBindings finds all three views by binding tag.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout container;
    public final TextView unitText;
    public final AdaptiveLineChartView chart;
    /**
     * A single listener built in the constructor and reattached to the container on each full or
     * getTempF rebind.
     */
    public final View.OnClickListener mCallback25;

    public TempChartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TempChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields; executeBindings registers field 0, the getTempF flag.
        super(bindingComponent, root, 2
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.unitText = (TextView) bindings[1];
        this.unitText.setTag(null);
        this.chart = (AdaptiveLineChartView) bindings[2];
        this.chart.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of both the chart mask 0x19 and the label mask 0x11.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onUnitChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 49 and 12 route to setModel and setTrendPoints; any other id returns false.
        if (49 == variableId) {
            setModel((Callback) variable);
        }
        else if (12 == variableId) {
            setTrendPoints((List<Bt>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(Callback Model) {
        this.mModel = Model;
        synchronized(this) {
            // No update mask holds 0x4; a new model takes effect the next time onClick reads
            // mModel.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setTrendPoints(List<Bt> TrendPoints) {
        this.mTrendPoints = TrendPoints;
        synchronized(this) {
            // 0x8 is only in the chart mask, so new points redraw the chart and leave the label
            // and listener alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public final boolean onUnitChanged(ObservableBoolean StateUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onStateChanged(ObservableBoolean StateState, int fieldId) {
        // ObservableBoolean reports a set() with field id 0; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read at click time, so a model set after binding is still used; with a null model the
        // click does nothing.
        Callback model = mModel;

        boolean modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            // sourceId and the clicked view are not used, so every click passes the same two
            // arguments.
            model.onAction(2, 1);
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        List<Bt> trendPoints = mTrendPoints;
        long initialFlags = dirtyFlags & 0x10L;
        if (initialFlags != 0L && initialFlags != 0L) {
            // Only on a full rebind, the local copy gets 0x40 when getTempF() is true and 0x20
            // otherwise.
            dirtyFlags |= MeasureStore.getInstance().getTempF().get() ? 64L : 32L;
        }
        boolean unitF = false;
        long chartFlags = 0x19L & dirtyFlags;
        if (chartFlags != 0L) {
            ObservableBoolean unit = MeasureStore.getInstance().getTempF();
            // Registration links local field 0 to the store's flag, so a later toggle reaches
            // onStateChanged and marks 0x1. Example: toggling it to true sets 0x1; both 0x1 & 0x19
            // and 0x1 & 0x11 are nonzero, so the chart redraws with unitF true and the label
            // switches to the f string.
            updateRegistration(0, unit);
            // A null flag leaves unitF false.
            if (unit != null) {
                unitF = unit.get();
            }
        }

        // The unit label follows a unit toggle (0x1) and a full rebind, so it matches the chart.
        if ((dirtyFlags & 0x11L) != 0L) {
            this.container.setOnClickListener(mCallback25);
            TextView textView = this.unitText;
            Resources resources;
            int unitStringId;
            // Reads the flag from the store again instead of using the unitF local.
            if (MeasureStore.getInstance().getTempF().get()) {
                resources = this.unitText.getResources();
                unitStringId = R.string.history_unit_temp_f;
            } else {
                resources = this.unitText.getResources();
                unitStringId = R.string.history_unit_temp_c;
            }
            TextViewBindingAdapter.setText(textView, resources.getString(unitStringId));
        }
        if (chartFlags != 0L) {
            // The trend points go to the chart as they are, null included, with the unit flag read
            // just above.
            ChartBinder.showTempChart(this.chart, trendPoints, unitF);
        }
    }
}
