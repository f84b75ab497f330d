/*
 * Draws an ECG trace as line segments between consecutive integer samples taken at 512 Hz.
 * initWave takes the grid cell size and cell count and, with the paper speed, derives how many
 * samples fill the grid and the horizontal spacing per sample; setPagerSpeed recomputes both
 * values. drawWave copies the inherited dataList and skips segments near the current write
 * position, leaving a gap. Samples are mapped through getX and getY, and changes to gain or paper
 * speed ask the attached view to redraw.
 */
package com.lt.widget.wave;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lt.widget.EcgBackgroundView;

import java.util.ArrayList;
import java.util.List;

public class ECGDrawWave extends DrawWave<Integer> {

    /**
     * Sampling rate; dividing it by the paper speed gives the number of samples per grid cell.
     */
    public static final int fs = 512;//Hz

    private static final int waveColor = Color.WHITE;
    private static final float waveStrokeWidth = 2;

    private final Paint mWavePaint;
    /**
     * gain ：增益
     */
    private int gain = 10;
    /**
     * At the default of 25, a grid cell holds 512 / 25 = 20.48 samples.
     */
    private int pagerSpeed = 25;
    private float mViewHeight;
    private float gridSpacing;
    private float dataSpacing;

    public ECGDrawWave() {
        this(waveColor, waveStrokeWidth);
    }

    public ECGDrawWave(int color, float strokeWidth) {
        super(false);
        mWavePaint = newPaint(color, strokeWidth);
    }

    @Override
    public void drawWave(Canvas canvas) {
        // Iterating a copy gives a fixed snapshot even if dataList changes during the draw.
        final List<Integer> list = new ArrayList<>(dataList);
        final int size = list.size();
        // A segment needs at least two points.
        if (size < 2) return;
        // Wraps the write index into one screen's worth of samples.
        int mod = index % allDataSize;
        // Segments whose start i is strictly between mod - 10 and mod + 10 are skipped; mod 100
        // skips i from 91 to 109.
        int gapStart = mod - 10;
        int gapEnd = mod + 10;
        for (int i = 0; i < size - 1; i++) {
            if (gapStart < i && gapEnd > i) {
                continue;
            }
            Integer pointValue;
            try {
                pointValue = list.get(i);
            } catch (IndexOutOfBoundsException e) {
                pointValue = list.get(i - 1);
            }
            Integer pointNextValue;
            try {
                pointNextValue = list.get(i + 1);
            } catch (IndexOutOfBoundsException e) {
                pointNextValue = list.get(i);
            }
            canvas.drawLine(getX(i), getY(pointValue), getX(i + 1), getY(pointNextValue), mWavePaint);
        }
    }

    @Override
    public void initWave(float width, float height) {
        this.mViewHeight = height;
        gridSpacing = EcgBackgroundView.gridCellSize;
        float samplesPerCell = fs / (pagerSpeed * 1.0f);//1个网格单位上的采样点数
        // With 20.48 samples per cell, a grid of N cells holds N × 20.48 samples, truncated to an
        // int.
        allDataSize = (int) (EcgBackgroundView.gridCellCount * samplesPerCell);
        dataSpacing = gridSpacing / samplesPerCell;
    }

    @Override
    public float getY(Integer pointValue) {
        try {
            // Baseline is the vertical centre; the offset scales linearly with the sample value,
            // grid spacing and gain, so doubling gain doubles the deflection. Canvas y grows
            // downward, so positive samples are drawn above the baseline.
            return mViewHeight / 2 - pointValue * 0.00014296874F * gridSpacing * gain;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public float getX(int index) {
        try {
            return index * dataSpacing;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Stores the value as gain, which scales the vertical deflection in getY.
     */
    public void setGrain(int grain) {
        this.gain = grain;
        if (view != null) {
            view.postInvalidate();
        }
    }

    public void setPagerSpeed(int pagerSpeed) {
        this.pagerSpeed = pagerSpeed;
        // Relies on gridSpacing already being set by initWave; before that, dataSpacing comes out
        // as 0.
        float samplesPerCell = fs / (pagerSpeed * 1.0f);//1个网格单位上的采样点数
        allDataSize = (int) (EcgBackgroundView.gridCellCount * samplesPerCell);
        dataSpacing = gridSpacing / samplesPerCell;
        if (view != null) {
            view.postInvalidate();
        }
    }

    @Override
    public int getWidthMeasureSpec() {
        // Width for all samples plus two extra spacings; 1000 samples at 0.5 px give 501 px.
        return (int) ((dataList.size() + 2) * dataSpacing);
    }
}
