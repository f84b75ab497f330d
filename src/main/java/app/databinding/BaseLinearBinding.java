/*
 * Abstract ViewDataBinding base that adds no members; its constructor passes the binding
 * component, root view and observed-field count straight up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * LinearLayout 根布局数据绑定基类
 */
public abstract class BaseLinearBinding extends ViewDataBinding{
    public BaseLinearBinding(Object bindingComponent, View root, int localFieldCount){
        super(bindingComponent, root, localFieldCount);

    }
}
