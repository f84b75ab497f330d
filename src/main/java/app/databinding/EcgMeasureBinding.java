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

/**
 * Base for the ECG measuring screen; the views are fixed at construction while the variables are
 * set later through the abstract setters.
 */
public abstract class EcgMeasureBinding extends ViewDataBinding {
    // views
    public final AppCompatButton actionButton;
    public final View divider;
    public final EcgBackgroundView ecgBackground;
    public final ECGDrawView ecgDrawView;
    public final TextView hintView;
    public final TextView infoView;
    public final TextView nameView;
    public final TextView rateView;
    public final HorizontalScrollView scrollView;
    public final WaveSurfaceView waveSurface;
    public final FrameLayout waveContainer;
    public final TextView statusView;
    public final TextView tipView;
    public final TextView timeView;
    public final TextView titleView;
    public final TextView unitView;
    public final TextView valueView;
    // variables
    public Ecg ecg;
    public MeasureFragment fragment;
    /**
     * pauseFlag and loadingFlag are p_2 values while speedValue and gainValue are n_2; each setter
     * takes the matching type.
     */
    public androidx.databinding.p_2 pauseFlag;
    public androidx.databinding.n_2 speedValue;
    public androidx.databinding.n_2 gainValue;
    public androidx.databinding.p_2 loadingFlag;

    public EcgMeasureBinding(Object bindingComponent, View root, int localFieldCount,
                          AppCompatButton actionButton, View divider, TextView titleView,
                          TextView unitView, TextView valueView, TextView rateView,
                          TextView hintView, TextView timeView, TextView statusView,
                          TextView nameView, TextView infoView, TextView tipView,
                          EcgBackgroundView ecgBackground, FrameLayout waveContainer,
                          HorizontalScrollView scrollView,
                          WaveSurfaceView waveSurface,
                          ECGDrawView ecgDrawView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.divider = divider;
        this.titleView = titleView;
        this.unitView = unitView;
        this.valueView = valueView;
        this.rateView = rateView;
        this.hintView = hintView;
        this.timeView = timeView;
        this.statusView = statusView;
        this.nameView = nameView;
        this.infoView = infoView;
        this.tipView = tipView;
        this.ecgBackground = ecgBackground;
        this.waveContainer = waveContainer;
        this.scrollView = scrollView;
        this.waveSurface = waveSurface;
        this.ecgDrawView = ecgDrawView;
    }

    public abstract void setFragment(MeasureFragment Fragment);
    public abstract void setPauseFlag(androidx.databinding.p_2 pauseFlag);
    public abstract void setGainValue(androidx.databinding.n_2 gainValue);
    public abstract void setSpeedValue(androidx.databinding.n_2 speedValue);
    public abstract void setEcg(Ecg Ecg);
    public abstract void setLoadingFlag(androidx.databinding.p_2 loadingFlag);
}
