package com.lt.widget.wave;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SpO2 pulse wave (PPG) on a WaveView: one sample every dataSpacing pixels across the view, scaled
 * to the lowest and highest sample shown.
 */
public class PPGDrawWave extends DrawWave<Integer> {
    private static final float dataSpacing = 2;

    private final Paint mWavePaint;
    private float mViewHeight;
    private int minValue, maxValue;

    public PPGDrawWave() {
        super(true);
        mWavePaint = newPaint(Color.RED, 3);
    }

    @Override
    public void drawWave(Canvas canvas) {
        // The copy is taken under the synchronized list's lock, so drawing works on a snapshot
        // while samples keep arriving.
        final List<Integer> list = new ArrayList<>(dataList);
        final int size = list.size();
        // A line needs two points. The check also keeps Collections.min from an empty list.
        if (size < 2) return;
        minValue = Collections.min(list);
        maxValue = Collections.max(list);
        // A few samples around the write position are left out, marking where new data overwrites
        // old, as in ECGDrawWave.
        int mod = index % allDataSize;
        for (int i = 0; i < size - 1; i++) {
            // With mod 100, the segments starting at 97 to 102 are skipped.
            if (i >= mod - 3 && i < mod + 3) {
                continue;
            }
            canvas.drawLine(getX(i), getY(list.get(i)), getX(i + 1), getY(list.get(i + 1)), mWavePaint);
        }
    }

    @Override
    public void initWave(float width, float height) {
        mViewHeight = height;
        // A width of 600 px holds 300 samples.
        allDataSize = (int) (width / dataSpacing);
    }

    @Override
    public float getX(int index) {
        return index * dataSpacing;
    }

    @Override
    public float getY(Integer value) {
        // The highest sample is drawn at the top, with a tenth of the height kept free at each edge.
        int range = Math.max(1, maxValue - minValue);
        return mViewHeight * 0.9f - (value - minValue) * mViewHeight * 0.8f / range;
    }

    @Override
    public int getWidthMeasureSpec() {
        // 300 samples give (300 + 2) * 2 = 604 px.
        return (int) ((dataList.size() + 2) * dataSpacing);
    }
}
