/*
 * Abstract binding that keeps an InfoItem in the public field info and leaves setInfo, and with it
 * storing and observing the item, to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import model.InfoItem;

public abstract class InfoBindingBase extends ViewDataBinding {
    // variables
    public InfoItem info;

    public InfoBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setInfo(InfoItem Info);
}
