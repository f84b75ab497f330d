/*
 * Abstract binding base for a layout holding a WaveView: subclasses implement setters for the wave
 * level and visibility, alongside the public waveLevel and waveVisible fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lt.widget.WaveView;

public abstract class WaveBindingBase extends ViewDataBinding {
    public final WaveView waveView;

    public int waveLevel;
    public abstract void setWaveLevel(int level);

    public boolean waveVisible;

    public WaveBindingBase(Object obj, View root, int localFieldCount, WaveView waveView) {

        super(obj, root, localFieldCount);
        this.waveView = waveView;
    }

    public abstract void setWaveVisible(boolean isVisible);
}
