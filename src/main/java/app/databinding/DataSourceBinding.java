/*
 * Abstract data-binding base that exposes a MeasureStore and a DataCallback as public fields,
 * leaving the two setters that fill them to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.data.measure.MeasureStore;
import app.handler.DataCallback;

public abstract class DataSourceBinding extends ViewDataBinding
{
    public DataCallback dataCallback;
    public MeasureStore dataSource;
    
    public DataSourceBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    
    public abstract void setDataSource(final MeasureStore dataSource);
    
    public abstract void setDataCallback(final DataCallback dataCallback);
}
