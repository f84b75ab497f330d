/*
 * Draws a SpO2 sample list in a line chart and turns a tap on the chart's container into a
 * selection callback. Each setter stores its value and ORs one bit into dirtyFlags: 2 for the
 * list, 1 for the handler, and 4 from invalidateAll for a full rebind. executeBindings redraws the
 * chart through ChartBinder when bit 2 or 4 is set, and attaches the click listener only on a full
 * rebind. No observables are registered, so work is triggered only by the setters or by
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import handler.Callback;
import app.log.ChartBinder;
import com.lt.widget.AdaptiveLineChartView;
import com.util.bean.SpO2;

import java.util.List;

public class HrChartBindingImpl extends HrChartBinding implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener clickListener;
    public final LinearLayout chartContainer;
    public final AdaptiveLineChartView chart;
    // state
    public long dirtyFlags = -1;

    public HrChartBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: bindings[0] is the container and bindings[1] the chart.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public HrChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange has nothing to route and returns false.
        super(bindingComponent, root, 0);
        this.chartContainer = (LinearLayout) bindings[0];
        this.chartContainer.setTag(null);
        this.chart = (AdaptiveLineChartView) bindings[1];
        this.chart.setTag(null);
        setRootTag(root);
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
            // 4 is in both masks, so the first pass draws the chart and attaches the listener.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setSelectionHandler((Callback) variable);
        } else if (12 == variableId) {
            // The cast is unchecked, so the list's element type isn't verified here.
            setSpO2List((List<SpO2>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSpO2List(List<SpO2> spO2List) {
        this.spO2List = spO2List;
        synchronized (this) {
            // Bit 2 is in mask 0x6, so a new list redraws the chart. Changes inside the same list
            // object aren't seen until this setter runs again.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setSelectionHandler(Callback selectionHandler) {
        this.selectionHandler = selectionHandler;
        synchronized (this) {
            // Bit 1 is in no mask. The handler is read by onClick when the container is tapped, so
            // a new handler needs no rebind.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }


    // Listener Stub Implementations

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // selectionHandler
        Callback selectionHandler = this.selectionHandler;
        if (selectionHandler != null) {
            // Only a non-null handler is called, so clicks before setSelectionHandler are ignored.
            selectionHandler.onAction(4, 1);
        }
    }

    @Override
    public void executeBindings() {
        // The bits are snapshotted and cleared under the lock; bits set during the pass stay for
        // the next.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field
        List<SpO2> spO2List = this.spO2List;
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // The final true, as in the heart rate trend, draws heart rate; the SpO2 chart and
            // scroll chart bindings pass false.
            ChartBinder.showSpO2Chart(this.chart, spO2List, true);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind; the listener then stays in place.
            this.chartContainer.setOnClickListener(this.clickListener);
        }
    }

}
