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
    
    public BpBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
    
    public abstract void setMeasuring(final ObservableBoolean measuring);
    
    public abstract void setBpRecord(final Bp p0);
}
