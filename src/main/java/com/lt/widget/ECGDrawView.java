/*
 * Draws a waveform of integer samples over a millimetre grid in the style of chart paper, five
 * small squares to a large one. computePixelsPerMm sets the pixel size of a millimetre from an XML
 * DPI override or the display metrics. updateScale, run on each layout and on pager speed or grid
 * count changes, turns that into the step per sample and the baseline. onDraw paints the grid, its
 * per-second labels and then the wave. In pager mode the width is measured from the sample count,
 * and nothing is drawn while the list is empty.
 */
package com.lt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lt.widget.wave.ECGDrawWave;
import com.zendatro.healthmonitor.R;

import app.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ECGDrawView extends View {

    /**
     * pixels per millimetre on the x and y axis
     */
    public float pixelsPerMmX = 10.357871f;
    public float pixelsPerMmY = 10.357871f;
    /**
     * Samples drawn left to right, one per sampleSpacing; replaced by setDataList.
     */
    public final List<Integer> dataList = new ArrayList<>();
    /**
     * min grid color
     */
    public int minorGridColor = 0xff11172a;
    /**
     * max grid color
     */
    public int majorGridColor = 0xff545767;
    public int waveColor = Color.WHITE;
    /**
     * how many big grids on the y-axis, each large grid has 5 small grids
     */
    public int largeGridCount = 7;
    /**
     * amplitude multiplier applied to each sample, default 10
     */
    public int grain = 10;
    /**
     * how many small grids  per second
     */
    public int pagerSpeed = 25;
    /**
     * mark number offset value
     */
    public int markNumberOffset;
    public float waveStrokeWidth = 1;
    public float labelTextSize = 20;
    /**
     * whether use sliding mode to draw
     */
    public boolean pagerMode;
    /**
     * DPI override, values not greater than 0 use the display metrics
     */
    public int viewDpi = -1;
    /**
     * x axis interval between samples
     */
    public float sampleSpacing;
    public Paint labelPaint;
    /**
     * Y of the zero sample measured from the view's top edge; set by updateScale.
     */
    public float baselineY;
    public Paint minorGridPaint;
    public Paint majorGridPaint;

    public Paint wavePaint;
    public ECGDrawView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ECGDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ECGDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void updateScale() {
        float ratio = ECGDrawWave.fs / (pagerSpeed * 1.0f);
        // Pixels per sample are pixelsPerMmX * pagerSpeed / ECGDrawWave.fs; the baseline below
        // uses integer division, so 7 grids give (7 + 1) / 2 = 4 large grids, 20 mm down, and 6
        // give 3, 15 mm.
        sampleSpacing = (pixelsPerMmX / ratio);
        // baseline of the wave, about half of the large grids down the Y axis
        baselineY = (largeGridCount + 1) / 2 * 5 * pixelsPerMmY;
    }

    public void clearData() {
        // Re-measuring shrinks a pager-mode view to the paddings plus two sample steps.
        dataList.clear();
        this.requestLayout();
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ECGDrawView);
            // Attributes missing from XML fall back to the same defaults as the field
            // initialisers.
            pagerMode = array.getBoolean(R.styleable.ECGDrawView_ecgPagerMode, false);
            minorGridColor = array.getColor(R.styleable.ECGDrawView_ecgMinorColor, 0xff11172a);
            labelTextSize = array.getDimension(R.styleable.ECGDrawView_ecgLabelSize, 20);
            markNumberOffset = array.getInt(R.styleable.ECGDrawView_ecgMarkOffset, 0);
            majorGridColor = array.getColor(R.styleable.ECGDrawView_ecgMajorColor, 0xff545767);
            waveColor = array.getColor(R.styleable.ECGDrawView_ecgWaveColor, Color.WHITE);
            waveStrokeWidth = array.getDimension(R.styleable.ECGDrawView_ecgWaveWidth, 1);
            largeGridCount = array.getInt(R.styleable.ECGDrawView_ecgYGridCount, 7);
            viewDpi = array.getInt(R.styleable.ECGDrawView_ecgDpi, -1);
            array.recycle();
        }

        majorGridPaint = new Paint();
        majorGridPaint.setAntiAlias(true);
        majorGridPaint.setColor(majorGridColor);
        majorGridPaint.setStrokeWidth(1);
        majorGridPaint.setStyle(Paint.Style.FILL);

        minorGridPaint = new Paint();
        minorGridPaint.setAntiAlias(true);
        minorGridPaint.setColor(minorGridColor);
        minorGridPaint.setStrokeWidth(0.5F);
        minorGridPaint.setStyle(Paint.Style.FILL);

        labelPaint = new TextPaint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(majorGridColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        wavePaint = new Paint();
        wavePaint.setColor(waveColor);
        wavePaint.setAntiAlias(true);
        // 曲线宽度
        wavePaint.setStrokeWidth(waveStrokeWidth);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStyle(Paint.Style.FILL);
        // Runs last in construction; updateScale later relies on the pixel sizes it sets.
        computePixelsPerMm();
    }

    public final void computePixelsPerMm() {
        DebugLog.debug("ECGDrawView", "mViewDpi->" + viewDpi);
        if (viewDpi > 0) {
            // An explicit DPI gives dpi / 25.4 pixels per millimetre, so 254 dpi gives 10.
            pixelsPerMmX = viewDpi * (1f / 25.4F);
            pixelsPerMmY = viewDpi * (1f / 25.4F);
        } else {
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            float xdpi = displayMetrics.xdpi;
            float ydpi = displayMetrics.ydpi;
            float ratio = 1.27f;
            // When both dpi values are within 1 of DENSITY_DEFAULT the factor follows density: 1.0
            // keeps 1.27, 1.5 gives 1.64, 2 gives 1.7, 3 gives 2.52, any other gives 1.0.
            if (xdpi - DisplayMetrics.DENSITY_DEFAULT > -1 && xdpi - DisplayMetrics.DENSITY_DEFAULT < 1
                    && ydpi - DisplayMetrics.DENSITY_DEFAULT > -1 && ydpi - DisplayMetrics.DENSITY_DEFAULT < 1) {
                if (density != 1.0) {
                    ratio = 1.0f;
                }
                if (density == 1.5) {
                    ratio = 1.64f;
                }
                if (density == 2) {
                    ratio = 1.7f;
                }
                if (density == 3) {
                    ratio = 2.52f;
                }
            } else {
                // Otherwise 1.27 is kept only when density, xdpi and ydpi each differ from the
                // listed numbers by less than 1, as the int cast truncates toward zero; any other
                // case uses 1.0.
                if ((int) (density - 2.8125) != 0 || (int) (xdpi - 318.976) != 0 || (int) (ydpi - 319.162) != 0) {
                    ratio = 1.0f;
                }
            }
            // With xdpi 160, density 2 and factor 1.7, one millimetre is 160 * 1.7 / 25.4, about
            // 10.71 pixels.
            pixelsPerMmX = (xdpi * ratio) * (1f / 25.4F);
            pixelsPerMmY = (ydpi * ratio) * (1f / 25.4F);
        }
    }

    public final String formatCountDown(int val) {
        return getResources().getString(R.string.ecg_measurement_count_down, val);
    }

    public final void drawGrid(Canvas canvas) {
        // draw x axis text and keep grid line
        int width = this.getWidth();
        int height = this.getHeight();
        int colSize = (int) ((width - getPaddingStart() - getPaddingEnd()) / pixelsPerMmX);
        int yCount = largeGridCount * 5;
        // With the height onMeasure asks for, this is (largeGridCount + 0.75) * 5 mm, below the
        // grid bottom endY.
        float labelPointY = height - getPaddingTop() - getPaddingBottom();
        float endY = yCount * pixelsPerMmY;
        float paddingStartX = getPaddingStart();
        for (int i = 0; i <= colSize; i++) {
            float currX = i * pixelsPerMmX + paddingStartX;
            // draw small grid y line
            if (i % 5 != 0) {
                canvas.drawLine(currX, getPaddingTop(), currX, getPaddingTop() + endY, minorGridPaint);
            }
            // draw x label
            if ((i - 1) % pagerSpeed == 0) {
                canvas.drawText(formatCountDown(markNumberOffset + i / pagerSpeed), currX, labelPointY - 1, labelPaint);
            }
        }
        // draw small grid x lines
        for (int j = 0; j <= yCount; j++) {
            if (j % 5 != 0) {
                float currY = j * pixelsPerMmY + getPaddingTop();
                canvas.drawLine(getPaddingStart(), currY, width - getPaddingEnd(), currY, minorGridPaint);
            }
        }
        // Majors are drawn after minors so they paint over them; lines at whole seconds (i a
        // multiple of pagerSpeed) reach the label baseline, the rest stop at endY.
        for (int i = 0; i <= colSize; i = i + 5) {
            float currX = i * pixelsPerMmX + paddingStartX;
            // draw large grid y line
            canvas.drawLine(currX, getPaddingTop(), currX, (getPaddingTop()
                    + ((i % pagerSpeed == 0) ? (labelPointY) : endY)), majorGridPaint);
        }
        // draw large grid x lines
        for (int j = 0; j <= yCount; j = j + 5) {
            float currY = j * pixelsPerMmY + getPaddingTop();
            canvas.drawLine(getPaddingStart(), currY, width - getPaddingEnd(), currY, majorGridPaint);
        }
    }

    public final float getPixelX(int x) {
        try {
            return x * sampleSpacing;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public final float getPixelY(int sample) {
        try {
            // Samples scale by grain and pixels per millimetre around the baseline, so a larger
            // sample is drawn higher.
            return baselineY - sample * 0.00014296874F * pixelsPerMmX * grain;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public final void drawWave(Canvas canvas) {
        int size = dataList.size();
        // A segment needs two samples, so fewer draw nothing.
        if (size < 2) {
            return;
        }
        Integer pointValue, pointNextValue;
        for (int i = 0; i < size - 1; i++) {
            try {
                pointValue = dataList.get(i);
            } catch (IndexOutOfBoundsException outOfBoundsEx) {
                pointValue = dataList.get(i - 1);
            }
            try {
                pointNextValue = dataList.get(i + 1);
            } catch (IndexOutOfBoundsException outOfBoundsEx) {
                pointNextValue = dataList.get(i);
            }
            canvas.drawLine(getPaddingStart() + getPixelX(i), getPixelY(pointValue),
                    getPaddingStart() + getPixelX(i + 1), getPixelY(pointNextValue), wavePaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Outside pager mode the empty grid is always shown; in pager mode nothing is drawn until
        // samples arrive.
        if (!pagerMode) {
            drawGrid(canvas);
            if (!dataList.isEmpty()) {
                drawWave(canvas);
            }
        } else if (!dataList.isEmpty()) {
            drawGrid(canvas);
            drawWave(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateScale();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // make sure height value can view entire view
        int height = (int) ((largeGridCount + 0.75f) * 5 * pixelsPerMmY + getPaddingTop() + getPaddingBottom());
        // Height covers largeGridCount large grids plus three quarters of one for labels, so 7
        // grids give 38.75 mm plus padding; only a zero result defers to default measuring.
        if (height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Pager width is (n + 2) sample steps plus padding; sampleSpacing is 0 until the first
            // layout runs updateScale, and a zero length keeps the parent's spec.
            if (pagerMode) {
                int length = (int) ((dataList.size() + 2) * sampleSpacing)
                        + getPaddingStart() + getPaddingEnd();
                widthMeasureSpec = length == 0 ? widthMeasureSpec : length;
            }
            this.setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    public void setDataList(List<Integer> list) {
        dataList.clear();
        dataList.addAll(list);
        // Re-measuring is needed because the pager-mode width depends on the sample count.
        this.requestLayout();
    }

    public void setGrain(int grain) {
        this.grain = grain;
        this.postInvalidate();
    }

    public void setMarkNumberOffset(int offset) {
        this.markNumberOffset = offset;
        this.postInvalidate();
    }

    public void setPagerSpeed(int speed) {
        pagerSpeed = speed;
        // Changes pixels per sample, so the scale is recomputed before redrawing.
        updateScale();
        this.postInvalidate();
    }

    public void setYLargeGridCount(int count) {
        if (largeGridCount != count) {
            largeGridCount = count;
            // The baseline and the view height both depend on the grid count.
            updateScale();
            this.requestLayout();
            this.postInvalidate();
        }
    }
}
