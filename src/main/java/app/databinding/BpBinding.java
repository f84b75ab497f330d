package app.databinding;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.util.bean.Bp;

/**
 * Base binding that holds a Bp record and a measuring flag; subclasses implement both setters.
 */
public abstract class BpBinding extends ViewDataBinding
{
    public ObservableBoolean measuring;
    public Bp bpRecord;
    
    public BpBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    
    public abstract void setMeasuring(final ObservableBoolean measuring);
    
    public abstract void setBpRecord(final Bp bpRecord);
}
