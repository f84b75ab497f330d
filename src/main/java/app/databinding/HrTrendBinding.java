/*
 * Data binding for a layout that holds a horizontal scroll view and a line chart, with one
 * variable: the SpO2 list. Setting the list or calling invalidateAll marks a dirty bit and
 * requests a rebind. executeBindings then passes the list to ChartBinder.showSpO2Chart. Dirty bits
 * are read, cleared and set under the object's lock, so a list set during a pass leaves its bit
 * for the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lt.widget.AdaptiveLineChartView;
import com.util.bean.SpO2;
import app.log.ChartBinder;

import java.util.List;

public class HrTrendBinding extends SpO2ListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = null;

    public final HorizontalScrollView scrollView;

    public final AdaptiveLineChartView hrChart;

    /**
     * Starts with every bit set; the constructor's call to invalidateAll then narrows it to 0x2.
     */
    public long dirtyFlags = -1;

    public HrTrendBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the layout's two bound views into a two-element array, which the
        // other constructor reads as the scroll view at 0 and the chart at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public HrTrendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.scrollView = (HorizontalScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.hrChart = (AdaptiveLineChartView) bindings[1];
        this.hrChart.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setSpO2List((List<SpO2>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSpO2List(List<SpO2> SpO2List) {
        this.spo2Records = SpO2List;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List<SpO2> SpO2List = this.spo2Records;
        // Mask 0x3 covers both the list bit 0x1 and the invalidate-all bit 0x2, so either one
        // redraws the chart.
        if ((dirtyFlags & 0x3L) != 0) {
            ChartBinder.showSpO2Chart(this.hrChart, SpO2List, true);
        }
    }
}
