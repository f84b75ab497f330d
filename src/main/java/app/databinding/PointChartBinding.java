/*
 * Abstract base of a data-binding class holding a list of Bp points and a Callback model variable,
 * with both setters left for subclasses to implement.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.util.bean.Bp;

import java.util.List;

import handler.Callback;

public abstract class PointChartBinding extends ViewDataBinding {

    public List<Bp> points;

    public Callback model;

    public PointChartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setPoints(@Nullable List<Bp> points);

    public abstract void setModel(@Nullable Callback model);
}
