/*
 * Abstract binding base for the SpO2 measuring screen. It keeps the included wave binding, a
 * container layout and the status view as final references set once by the constructor. The SpO2
 * bean, the fragment and two observable flags are public fields that the abstract setters fill in.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.lt.measure.MeasureFragment;
import com.lt.widget.MeasureStatusView;
import com.util.bean.SpO2;

public abstract class BaseSpo2MeasureBinding extends ViewDataBinding {
  public final WaveBindingBase contentBinding;

  public final LinearLayout container;

  public final MeasureStatusView statusView;

  public SpO2 spo2;

  public MeasureFragment fragment;

  public ObservableBoolean measuring;

  public ObservableBoolean waveVisible;

  /**
   * Spo2MeasureBinding passes the included wave binding, the view mapped under ll_bpm and the
   * status view here; ViewDataBinding sizes its observable slots from _localFieldCount.
   */
  public BaseSpo2MeasureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WaveBindingBase contentBinding, LinearLayout container, MeasureStatusView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBinding = contentBinding;
    this.container = container;
    this.statusView = statusView;
  }

  public abstract void setSpO2(SpO2 spo2);

  public abstract void setFragment(MeasureFragment fragment);

  public abstract void setMeasuring(ObservableBoolean measuring);

  public abstract void setWaveVisible(ObservableBoolean waveVisible);
}
