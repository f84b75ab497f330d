/*
 * Abstract data-binding base that only holds a public list of Bg items for subclasses to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.util.bean.Bg;

import java.util.List;

public abstract class BgListBindingBase extends ViewDataBinding {
    public List<Bg> bgItems;

    public BgListBindingBase(Object obj, View root, int localFieldCount) {
        super(obj, root, localFieldCount);
    }
}
