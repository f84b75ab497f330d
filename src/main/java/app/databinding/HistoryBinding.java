/*
 * Abstract data-binding base that exposes a MeasureRepository and a Callback as public fields,
 * leaving both setters to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import handler.Callback;
import app.log.MeasureRepository;

public abstract class HistoryBinding extends ViewDataBinding
{
    public Callback callback;
    public MeasureRepository historyBean;
    
    public HistoryBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    
    public abstract void setHistoryBean(final MeasureRepository historyBean);
    
    public abstract void setCallback(final Callback callback);
}
