/*
 * Abstract data binding base for a measure list item that keeps a public selection callback, which
 * subclasses assign through the abstract setSelectionHandler.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import handler.Callback;

public abstract class BaseMeasureItemBinding extends ViewDataBinding {

    public Callback mSelectionHandler;

    public BaseMeasureItemBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }


    public abstract void setSelectionHandler(Callback selectionHandler);

}
