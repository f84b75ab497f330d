/*
 * Concrete binding that draws Bt trend points in a chart inside a horizontal scroll view and
 * redraws when the points or an outside ObservableBoolean change. That observable is not a
 * variable: each executeBindings pass fetches it from MeasureStore.getInstance().getTempF() and
 * registers it in slot 0, so its toggles come back through onFieldChange as bit 0x1.
 * setTrendPoints sets 0x2 and invalidateAll sets 0x4. Any of the three bits leads to
 * ChartBinder.showTempChart with the points and the observable's current value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.lt.widget.AdaptiveLineChartView;
import com.util.bean.Bt;

import java.util.List;

import app.log.ChartBinder;
import app.data.measure.MeasureStore;

public class ScrollChartBindingImpl extends ScrollChartBinding {

    // Included layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final HorizontalScrollView scrollView;
    public final AdaptiveLineChartView chart;

    public long dirtyFlags = -1L;

    public ScrollChartBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ScrollChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single slot used for the MeasureStore observable.
        super(bindingComponent, root, 1);
        this.scrollView = (HorizontalScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.chart = (AdaptiveLineChartView) bindings[1];
        this.chart.setTag(null);
        setRootTag(root);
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
                // 4 is the full-refresh bit, inside the 0x7 mask that triggers a redraw.
                dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSettingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the chart dirty through 0x1; other ids return false.
     */
    public final boolean onSettingChanged(ObservableBoolean Setting, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 12, the trend points, is accepted; any other id returns false.
        boolean variableSet = true;
        if (12 == variableId) {
            setTrendPoints((List<Bt>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the list as given, so a null list is passed on to the chart unchanged.
     */
    public void setTrendPoints(List<Bt> TrendPoints) {
            this.trendPoints = TrendPoints;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<Bt> trendPointsGetSetting = this.trendPoints;
        boolean settingIsOpen = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // Fetched again on every pass, so if MeasureStore returns a different observable, the
            // slot 0 registration moves to it.
            ObservableBoolean Setting = MeasureStore.getInstance().getTempF();
            updateRegistration(0, Setting);
            // A null observable leaves the flag false, and the chart is drawn with false.
            if (Setting != null) {

                settingIsOpen = Setting.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // Example: setTrendPoints gives mask 0x2, and 0x2 & 0x7 is nonzero, so the
                // observable is read again and the chart redrawn with the new list.
                ChartBinder.showTempChart(this.chart, trendPointsGetSetting, settingIsOpen);
        }
    }
}
