package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.util.bean.Bp;

/**
 * Base binding for a Bp row: keeps the detail label plus the bean and selection mode fields.
 */
public abstract class BaseBeanTextBinding extends ViewDataBinding {


    public final TextView detailLabel;

    public Bp bean;
    public ObservableBoolean selectionMode;

    public BaseBeanTextBinding(Object bindingComponent, View view, int localFieldCount,
                               TextView detailLabel) {
        super(bindingComponent, view, localFieldCount);
        this.detailLabel = detailLabel;
    }

}
