/*
 * Abstract binding base that keeps a DataCallback in mHandler; subclasses implement setHandler and
 * forward their observed-slot count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.handler.DataCallback;

public abstract class HandlerBinding extends ViewDataBinding {

    public HandlerBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public DataCallback mHandler;

    public abstract void setHandler(@Nullable DataCallback handler);
}
