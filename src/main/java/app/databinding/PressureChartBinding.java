/*
 * Binds a blood pressure chart layout: an AdaptiveLineChartView inside a horizontal scroll view,
 * drawn by ChartBinder.showBpChart from the Bp list inherited from PressureListBaseBinding. It
 * watches no observables, so only setPressureList (bit 0x1) and invalidateAll (bit 0x2) cause a
 * redraw, and onFieldChange always returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lt.widget.AdaptiveLineChartView;
import com.util.bean.Bp;
import app.log.ChartBinder;

import java.util.List;

public class PressureChartBinding extends PressureListBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;

    // views
    public final AdaptiveLineChartView chart;
    public final HorizontalScrollView scrollView;

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    public PressureChartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public PressureChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots are reserved, since nothing is registered for change tracking.
        super(bindingComponent, root, 0);
        this.chart = (AdaptiveLineChartView) bindings[1];
        this.chart.setTag(null);
        this.scrollView = (HorizontalScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final List<Bp> pressureList = this.pressureList;
        // Either bit redraws the whole chart with the current list, which is still null if no list
        // was set before the first pass.
        if ((dirtyFlags & 0x3L) != 0) {
            ChartBinder.showBpChart(this.chart, pressureList);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted; the glucose chart binding uses the same id for its list
        // setter.
        if (12 == variableId) {
            setPressureList((List<Bp>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the list reference as given; the chart reads it only on the next executeBindings
     * pass.
     */
    public void setPressureList(List<Bp> bp) {
        this.pressureList = bp;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        return false;
    }
}
