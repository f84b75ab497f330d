/*
 * Abstract binding base for an SpO2 row: keeps a title TextView supplied by the subclass and
 * exposes the SpO2 item and a selection flag as public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.util.bean.SpO2;

public abstract class Spo2BindingBase extends ViewDataBinding {
    public final TextView titleText;

    public SpO2 spo2;

    public Spo2BindingBase(Object obj, View root, int localFieldCount, TextView titleText) {

        super(obj, root, localFieldCount);
        this.titleText = titleText;
    }

    public androidx.databinding.ObservableBoolean selectionMode;
}
