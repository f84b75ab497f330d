/*
 * Binds a blood glucose chart layout: a horizontal scroll view around an AdaptiveLineChartView
 * that ChartBinder.showBgChart fills from the bound Bg list. Setting the list marks bit 0x2. The
 * unit flag returned by MeasureStore.getInstance().getBgOldUnit() is watched as local field 0 and
 * marks bit 0x1 when it changes, and invalidateAll marks 0x4. Each setter asks for a rebind, and
 * executeBindings later takes and clears the flags under the lock and redraws the chart when any
 * of those three bits is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.lt.widget.AdaptiveLineChartView;
import com.util.bean.Bg;
import app.log.ChartBinder;
import app.data.measure.MeasureStore;

import java.util.List;

public class GlucoseChartBinding extends BgListBindingBase {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;

    // views
    public final AdaptiveLineChartView chart;
    public final HorizontalScrollView scrollView;

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    public GlucoseChartBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root for 2 views and returns them in an array, with the scroll
        // view at index 0 and the chart at index 1, which the other constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public GlucoseChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, for the unit observable registered in executeBindings.
        super(bindingComponent, root, 1);
        this.chart = (AdaptiveLineChartView) bindings[1];
        this.chart.setTag(null);
        this.scrollView = (HorizontalScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, which lies inside the 0x7 mask, so the
        // first executeBindings still draws the chart.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final List<Bg> glucoseList = this.bgItems;
        boolean mmolUnit = false;
        // The unit observable is fetched and re-registered on every pass that redraws; when no
        // state is returned, mmolUnit stays false and the chart is drawn with that value.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableBoolean mmolUnitState = MeasureStore.getInstance().getBgOldUnit();
            updateRegistration(0, mmolUnitState);
            if (mmolUnitState != null) {
                mmolUnit = mmolUnitState.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ChartBinder.showBgChart(this.chart, glucoseList, mmolUnit);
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
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setGlucoseList((List<Bg>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGlucoseList(List<Bg> bgItems) {
        this.bgItems = bgItems;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChartDataChanged((ObservableBoolean) data, fieldId);
            }
        }
        return false;
    }

    public final boolean onChartDataChanged(ObservableBoolean isMmolModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }
}
