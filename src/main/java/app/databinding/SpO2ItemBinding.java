/*
 * Abstract base of a data-binding class for an SpO2 list row, holding the time text view, a spO2
 * item and an observable selectionMode that subclasses observe and bind to the row's views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.util.bean.SpO2;

public abstract class SpO2ItemBinding extends ViewDataBinding  {

    public final TextView timeText;

    public SpO2 spO2;

    public ObservableBoolean selectionMode;

    public SpO2ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,  TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeText = timeText;
    }
}
