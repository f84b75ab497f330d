package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import handler.Callback;
import com.util.bean.Bg;

import java.util.List;

/**
 * Binding base that holds a list of blood glucose records and a callback.
 */
public abstract class GlucoseChartBaseBinding extends ViewDataBinding {

    /**
     * The bound callback.
     */
    public Callback glucoseCallback;

    /**
     * The records to show.
     */
    public List<Bg> glucoseList;

    public GlucoseChartBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Implementations store the list and schedule a rebind.
     */
    public abstract void setGlucoseList(List<Bg> bg);

    /**
     * Implementations store the callback for later click handling.
     */
    public abstract void setGlucoseCallback(Callback feedback);
}
