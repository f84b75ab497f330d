/*
 * Draws a SpO2 sample list in a line chart and reports a tap on the chart's container to a
 * selection callback. setSpO2List sets bit 2, setSelectionHandler sets bit 1 and invalidateAll
 * sets bit 4. executeBindings redraws the chart when 0x6 is hit and attaches the click listener
 * only when 4 is hit. No observable slots are used, so changes inside the list show up only after
 * the setter is called again.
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

/**
 * Same layout and bit scheme as HrChartBindingImpl, with a different click code and false
 * for the chart flag.
 */
public class SpO2ChartBindingImpl extends SpO2ChartBinding implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener clickListener;
    public final LinearLayout chartContainer;
    public final AdaptiveLineChartView chart;
    // state
    public long dirtyFlags = -1;

    public SpO2ChartBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two tagged views are mapped: bindings[0] is the container and bindings[1] the chart.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public SpO2ChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange has nothing to route.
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
            // 4 is in both masks, so the first pass draws the chart and attaches the click
            // listener.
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
            // The cast is unchecked, so the list's element type isn't verified.
            setSpO2List((List<SpO2>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSpO2List(List<SpO2> spO2List) {
        this.spo2List = spO2List;
        synchronized (this) {
            // Bit 2 meets mask 0x6 and redraws the chart on the next pass.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setSelectionHandler(Callback selectionHandler) {
        this.selectionHandler = selectionHandler;
        synchronized (this) {
            // Bit 1 is tested by no mask. onClick reads the handler at tap time, so a new handler
            // takes effect without a rebind.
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
        // selectionHandler != null
        boolean selectionHandlerNonNull = (selectionHandler) != (null);
        if (selectionHandlerNonNull) {
            // The arguments 3 and 1 differ from the heart rate chart's 4 and 1, which lets the callback
            // tell the two sources apart.
            selectionHandler.onAction(3, 1);
        }
    }

    @Override
    public void executeBindings() {
        // The bits are snapshotted and cleared under the lock, so bits set during the pass are
        // kept for the next.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field
        List<SpO2> spo2List = this.spo2List;
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Passes false, like the scroll chart; the heart rate charts pass true.
            ChartBinder.showSpO2Chart(this.chart, spo2List, false);
        }
        // Attached only on a full rebind; later passes leave it set.
        if ((dirtyFlags & 0x4L) != 0) {
            this.chartContainer.setOnClickListener(this.clickListener);
        }
    }

}
