package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.p_2;

import com.lt.measure.MeasureBgFragment;
import com.util.bean.Bg;

/**
 * Base for a second glucose layout that keeps the same three variables as BgMeasureButtonBinding,
 * under m-prefixed names.
 */
public abstract class BgMeasureBinding2 extends ViewDataBinding {
    public Bg mData;
    public p_2 mUnitSwitch;
    public MeasureBgFragment mFragment;


    public BgMeasureBinding2(Object bindingComponent, View root, int index) {
        super(bindingComponent, root, index);
    }

    public abstract void setFragment(MeasureBgFragment fragment);

    public abstract void setData(Bg data);

    public abstract void setUnitSwitch(p_2 unit);

}
