/*
 * Binds a heart rate wave header made of an icon, a value text and a WaveView that is passed to
 * WaveBindingBase. setWaveVisible marks bit 0x1, setWaveLevel marks bit 0x2 and invalidateAll
 * marks 0x4. executeBindings uses the 0x5 mask to set the icon and the text's visibility, and the
 * 0x6 mask to write the level as text. Nothing is observed, so onFieldChange always returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zendatro.healthmonitor.R;
import com.lt.widget.WaveView;
import app.log.ChartBinder;

public class WaveHeartRateBinding extends WaveBindingBase {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Filled in the static block so that mapBindings puts the view with id wave_view at index 3 of
     * the bindings array.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    // views
    public final ImageView icon;
    public final RelativeLayout root;
    public final TextView valueText;

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    static {
        viewsWithIds.put(R.id.wave_view, 3);
    }

    public WaveHeartRateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public WaveHeartRateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3, the wave view, goes to the base constructor; zero local field slots are
        // reserved since nothing is registered.
        super(bindingComponent, root, 0, (WaveView) bindings[3]);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String levelText = null;
        final boolean visible = this.waveVisible;
        final int level = this.waveLevel;
        // 0 is View.VISIBLE, so the value text shows unless the wave is visible.
        int valueVisibility = 0;
        if ((dirtyFlags & 0x5L) != 0) {
            dirtyFlags |= visible ? 0x10L : 0x8L;
            // the value is hidden (View.GONE) while the wave is visible
            if (visible) {
                valueVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: a level of 72 is written as the text "72".
            levelText = String.valueOf(level);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The icon and the text visibility share the 0x5 mask, so both always receive the same
            // visible flag in the same pass.
            ChartBinder.setBlinkingIcon(this.icon, visible);
            this.valueText.setVisibility(valueVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, levelText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (27 == variableId) {
            // Values arrive boxed and are unboxed into the setters' primitive parameters.
            setWaveVisible((Boolean) variable);
        } else if (54 == variableId) {
            setWaveLevel((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Overrides a base setter; the stored flag is read only on the next executeBindings pass.
     */
    @Override
    public void setWaveVisible(boolean visible) {
        this.waveVisible = visible;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Only bit 0x2 is marked, so the next pass rewrites the text but leaves the visibility and the
     * icon as they are.
     */
    @Override
    public void setWaveLevel(int level) {
        this.waveLevel = level;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        return false;
    }
}
