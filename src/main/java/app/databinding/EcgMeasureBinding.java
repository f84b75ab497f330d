/*
 * Abstract binding that holds final references to seventeen views of one layout, among them
 * ECGDrawView, WaveSurfaceView and EcgBackgroundView, and six variable fields for an Ecg, a
 * MeasureFragment and four observables. The constructor only stores the views it is given. The six
 * abstract setters leave it to a subclass to decide how each variable is stored, registered and
 * bound.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.lt.measure.MeasureFragment;
import com.lt.widget.ECGDrawView;
import com.lt.widget.EcgBackgroundView;
import com.lt.widget.WaveSurfaceView;
import com.util.bean.Ecg;

public abstract class EcgMeasureBinding extends ViewDataBinding {
    // views
    public final AppCompatButton btnMeasure;
    public final View divider;
    public final EcgBackgroundView ecgBackground;
    public final ECGDrawView ecgDrawView;
    public final TextView tvHint;
    public final TextView tvToast;
    public final TextView tvRhythmState;
    public final TextView tvRate;
    public final HorizontalScrollView scrollView;
    public final WaveSurfaceView waveSurface;
    public final FrameLayout waveContainer;
    public final TextView tvTime;
    public final TextView tipView;
    public final TextView tvRR;
    public final TextView tvName;
    public final TextView tvUnit;
    public final TextView tvValue;
    // variables
    public Ecg mEcg;
    public MeasureFragment mFragment;
    /**
     * countDown and signalQuality are ObservableInt values while fingerTouched and measuring are
     * ObservableBoolean; each setter takes the matching type.
     */
    public androidx.databinding.ObservableInt mCountDown;
    public androidx.databinding.ObservableBoolean mFingerTouched;
    public androidx.databinding.ObservableBoolean mMeasuring;
    public androidx.databinding.ObservableInt mSignalQuality;

    /**
     * The views arrive in a positional order that differs from the field order, and some parameter
     * names differ from their fields: actionButton fills btnMeasure, unitView fills tvUnit,
     * valueView fills tvValue, rateView fills tvRate and hintView fills tvHint. Callers must keep
     * exactly this order, because many parameters share the TextView type, so a swap would still
     * compile but wire the wrong view.
     */
    public EcgMeasureBinding(Object bindingComponent, View root, int localFieldCount,
                          AppCompatButton actionButton, View divider, TextView tvName,
                          TextView unitView, TextView valueView, TextView rateView,
                          TextView hintView, TextView tvRR, TextView tvTime,
                          TextView tvRhythmState, TextView tvToast, TextView tipView,
                          EcgBackgroundView ecgBackground, FrameLayout waveContainer,
                          HorizontalScrollView scrollView,
                          WaveSurfaceView waveSurface,
                          ECGDrawView ecgDrawView) {
        // ViewDataBinding takes localFieldCount as the number of observable slots a subclass may
        // register, so it must cover every slot the subclass uses.
        super(bindingComponent, root, localFieldCount);
        this.btnMeasure = actionButton;
        this.divider = divider;
        this.tvName = tvName;
        this.tvUnit = unitView;
        this.tvValue = valueView;
        this.tvRate = rateView;
        this.tvHint = hintView;
        this.tvRR = tvRR;
        this.tvTime = tvTime;
        this.tvRhythmState = tvRhythmState;
        this.tvToast = tvToast;
        this.tipView = tipView;
        this.ecgBackground = ecgBackground;
        this.waveContainer = waveContainer;
        this.scrollView = scrollView;
        this.waveSurface = waveSurface;
        this.ecgDrawView = ecgDrawView;
    }

    /**
     * Subclasses implement these setters. The observable parameters let a subclass register the
     * value and rebind when its contents change.
     */
    public abstract void setFragment(MeasureFragment Fragment);
    public abstract void setCountDown(androidx.databinding.ObservableInt countDown);
    public abstract void setMeasuring(androidx.databinding.ObservableBoolean measuring);
    public abstract void setFingerTouched(androidx.databinding.ObservableBoolean fingerTouched);
    public abstract void setEcg(Ecg Ecg);
    public abstract void setSignalQuality(androidx.databinding.ObservableInt signalQuality);
}
