/*
 * Abstract base of a data-binding class for a layout with a chart container frame, six info text
 * views and an Ecg variable. The constructor passes the binding component, root view and local
 * field count straight to ViewDataBinding and keeps the views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.util.bean.Ecg;

public abstract class EcgDetailBinding extends ViewDataBinding {

    public final FrameLayout chartContainer;

    public final TextView infoText1;

    public final TextView infoText2;

    public final TextView infoText3;

    public final TextView infoText4;

    public final TextView infoText5;

    public final TextView infoText6;

    /**
     * Ecg variable for the layout; no setter is declared here, so subclasses decide how it is
     * written and bound.
     */
    public Ecg mEcg;

    /**
     * The six text views come before the chart container in the arguments, while the fields list
     * the container first, so callers must follow this argument order.
     */
    public EcgDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,  TextView infoText1,  TextView infoText2,  TextView infoText3,  TextView infoText4,  TextView infoText5,  TextView infoText6, FrameLayout chartContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.infoText6 = infoText6;
        this.chartContainer = chartContainer;
    }
}
