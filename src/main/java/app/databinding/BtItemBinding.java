package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.util.bean.Bt;

/**
 * Base binding for a single item: an edit mode flag, a Bt bean, and a TextView passed in from the view
 * array.
 */
public abstract class BtItemBinding extends ViewDataBinding
{
    /**
     * Plain fields with no setters here. Nothing in this class marks them dirty, so assignments do
     * not rebind by themselves.
     */
    public ObservableBoolean selectionMode;
    public final TextView textView;
    public Bt bt;
    
    public BtItemBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
