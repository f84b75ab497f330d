package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.util.bean.Bt;

/**
 * Base binding for a single item: a unit flag, a Bt bean, and a TextView passed in from the view
 * array.
 */
public abstract class BpItemBinding extends ViewDataBinding
{
    public ObservableBoolean unitObservable;
    public final TextView textView;
    public Bt bpBean;
    
    public BpItemBinding(final Object o, final View view, final int n, final TextView textView) {
        super(o, view, n);
        this.textView = textView;
    }
}
