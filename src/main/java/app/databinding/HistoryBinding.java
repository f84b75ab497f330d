package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import handler.Callback;
import app.log.MeasureRepository;

/**
 * Base binding that holds a MeasureRepository and a Callback; subclasses provide the setters.
 */
public abstract class HistoryBinding extends ViewDataBinding
{
    public Callback callback;
    public MeasureRepository historyBean;
    
    public HistoryBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
    
    public abstract void setHistoryBean(final MeasureRepository p0);
    
    public abstract void setCallback(final Callback p0);
}
