/*
 * Abstract base of a data-binding class holding a list of Bt trend points that subclasses bind to
 * a chart view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.util.bean.Bt;

import java.util.List;

public abstract class ScrollChartBinding extends ViewDataBinding {

    public List<Bt> trendPoints;

    public ScrollChartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
