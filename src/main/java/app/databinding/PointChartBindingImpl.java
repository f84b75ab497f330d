/*
 * Concrete binding for a layout that draws Bp points in an AdaptiveLineChartView and forwards
 * clicks on its container layout. setModel marks bit 0x1, setPoints marks 0x2 and invalidateAll
 * sets 0x4. executeBindings attaches the click listener on a full refresh and calls
 * ChartBinder.showBpChart when the points changed or a full refresh is pending. Clicks reach
 * onClick through a ClickListener built with source id 1, which reads the current model and calls
 * its onAction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lt.widget.AdaptiveLineChartView;
import com.util.bean.Bp;

import java.util.List;

import callback.ClickListener;
import handler.Callback;
import app.log.ChartBinder;

public class PointChartBindingImpl extends PointChartBinding  implements ClickListener.ClickHandler {

    // Included layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final LinearLayout chartLayout;

    public final AdaptiveLineChartView chart;

    public long dirtyFlags = -1L;

    public PointChartBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the chart layout and 1 is the chart.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public PointChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: this binding registers no observables, so onFieldChange just
        // returns false.
        super(bindingComponent, root, 0);
        this.chartLayout = (LinearLayout) bindings[0];
        this.chartLayout.setTag(null);
        this.chart = (AdaptiveLineChartView) bindings[1];
        this.chart.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4 is the full-refresh bit, and both branch masks include it, so the listener and
                // the chart are both set.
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
        // Ids are 49 for model and 12 for points. The List cast is unchecked, so wrong element
        // types only fail when the list elements are read.
        if (49 == variableId) {
            setModel((Callback) variable);
        } else if (12 == variableId) {
                setPoints((List<Bp>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPoints(@Nullable List<Bp> points) {
            this.points = points;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable Callback model) {
        this.model = model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List<Bp> points = this.points;
        // 0x6 combines the points bit and full refresh; the model bit 0x1 is not in it, so
        // setModel alone redraws nothing.
        long dirtyFlagsOrSwitchPrevious = (dirtyFlags & 0x6L);

        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full refresh; later setter calls leave it in place.
            this.chartLayout.setOnClickListener(clickListener);
        }
        if (dirtyFlagsOrSwitchPrevious != 0) {
            // Example: after setPoints the mask is 0x2, and 0x2 & 0x6 is nonzero, so the chart is
            // redrawn with the list exactly as stored, including null.
            ChartBinder.showBpChart(this.chart, points);
        }
    }
    // Listener Stub Implementations
    public final View.OnClickListener clickListener;

    /**
     * The model is read at click time, so a model set after binding is used without a rebind. When
     * no model is set the click does nothing, and sourceId and the view are not consulted.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        Callback model = this.model;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {

            model.onAction(1, 1);
        }
    }
}
