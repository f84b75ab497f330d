package com.zendatro.appUI.customerClass;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.lt.widget.ECGDrawView;

import java.util.List;

/**
 * The ECG wave of the old screens, drawn on the ECG grid: the paper speed comes as
 * ConstantValue.ECG_TIME_REFERENCE_25 or _50, and the calibration as the gain factor (0.5, 1 or 2
 * for 5, 10 or 20 mm/mV).
 */
public class EcgWaveView extends ECGDrawView {

    public EcgWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds one live sample; it may come from any thread. Once the wave fills the width, the
     * oldest sample scrolls out.
     */
    public void preparePoint(int point) {
        // onDraw holds the same lock, so the list never changes in the middle of a draw.
        synchronized (dataList) {
            dataList.add(point);
            // A sampleSpacing of 0 means no trimming. At spacing 2 on a 600 px width, at most 300
            // samples stay.
            if (sampleSpacing > 0 && dataList.size() * sampleSpacing > getWidth() - getPaddingStart() - getPaddingEnd()) {
                dataList.remove(0);
            }
        }
        // postInvalidate works from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * Shows a whole stored record in place of what was drawn.
     */
    public void preparePoints(List<Integer> points) {
        synchronized (dataList) {
            setDataList(points);
        }
    }

    public void clear() {
        synchronized (dataList) {
            clearData();
        }
        postInvalidate();
    }

    @Override
    public void setPagerSpeed(int timeReference) {
        // Any value other than ECG_TIME_REFERENCE_25 draws at 50.
        super.setPagerSpeed(timeReference == ConstantValue.ECG_TIME_REFERENCE_25 ? 25 : 50);
    }

    public void setCalibration(float gain) {
        // A gain of 0.5, 1 or 2 becomes 5, 10 or 20.
        setGrain((int) (gain * 10));
    }

    @Override
    public void onDraw(Canvas canvas) {
        synchronized (dataList) {
            super.onDraw(canvas);
        }
    }
}
