/*
 * Draws a SpO2 sample list in a chart inside a horizontal scroll view, with no click handling.
 * setSpO2List stores the list and sets bit 1, invalidateAll sets bit 2, and executeBindings
 * redraws when either bit is present (mask 0x3). With no observable slots registered, edits inside
 * the list reach the chart only when the setter is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.log.ChartBinder;
import com.lt.widget.AdaptiveLineChartView;
import com.util.bean.SpO2;

import java.util.List;

public class SpO2ScrollBindingImpl extends BaseSpO2ListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final HorizontalScrollView scrollView;
    public final AdaptiveLineChartView chart;
    // state
    public long dirtyFlags = -1;

    public SpO2ScrollBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two tagged views are mapped: the scroll view at bindings[0] and the chart at
        // bindings[1].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public SpO2ScrollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.scrollView = (HorizontalScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.chart = (AdaptiveLineChartView) bindings[1];
        this.chart.setTag(null);
        setRootTag(root);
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
            // Bit 2 makes the first pass draw the chart even before setSpO2List is called.
            dirtyFlags = 2;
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
        // Only variable 12 is accepted; any other id returns false so the caller can try
        // elsewhere.
        if (12 == variableId) {
            setSpO2List((List<SpO2>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSpO2List(List<SpO2> spO2List) {
        this.spO2List = spO2List;
        synchronized (this) {
            // Bit 1 lies inside mask 0x3, so the next executeBindings redraws with this list.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The bits are snapshotted and cleared under the lock; a setter running mid-pass leaves
        // bit 1 for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field
        List<SpO2> spO2List = this.spO2List;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Passes false, like the SpO2 chart; the heart rate charts pass true.
            ChartBinder.showSpO2Chart(this.chart, spO2List, false);
        }
    }

}
