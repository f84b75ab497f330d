/*
 * Abstract base of a data-binding class holding a list of Bt trend points and a Callback model
 * variable, with both setters left for subclasses to implement.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.util.bean.Bt;

import java.util.List;

import handler.Callback;

public abstract class TrendChartBinding extends ViewDataBinding {

    public List<Bt> mTrendPoints;

    public Callback mModel;

    public TrendChartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setTrendPoints(@Nullable List<Bt> trendPoints);

    public abstract void setModel(@Nullable Callback model);
}
