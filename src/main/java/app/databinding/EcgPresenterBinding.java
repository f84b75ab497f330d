/*
 * Abstract binding that holds a label and a value text view plus presenter and ecg variables, and
 * leaves both setters to a subclass; the constructor only stores the two views and forwards the
 * local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.util.bean.Ecg;

import handler.Callback;

public abstract class EcgPresenterBinding extends ViewDataBinding {

    // variables
    public Callback presenter;
    public Ecg ecg;
    // views
    public final TextView labelText;
    public final TextView valueText;

    public EcgPresenterBinding(Object _bindingComponent, View root, int localFieldCount
        , TextView labelText, TextView valueText
    ) {
        super(_bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
    }
    public abstract void setEcg(Ecg Ecg);
    public abstract void setPresenter(Callback Presenter);
}
