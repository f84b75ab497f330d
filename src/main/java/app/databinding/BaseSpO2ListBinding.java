/*
 * Abstract ViewDataBinding base that only carries a public list of SpO2 readings; it declares no
 * setter for that list.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.util.bean.SpO2;

import java.util.List;

public abstract class BaseSpO2ListBinding extends ViewDataBinding {

    public List<SpO2> spO2List;

    public BaseSpO2ListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
