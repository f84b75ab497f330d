/*
 * Draws series as connected dots, labelling each point with its formatted value and its time. The
 * data is a list of columns, one per time step, and each column's array holds one point per
 * series. setData replaces the data and triggers layout and redraw. onDraw places the columns left
 * to right and maps minValue onto the seventh of eight height bands. It writes the computed
 * coordinates back into the points so the next column can join to them. With wrapContent set,
 * onMeasure sizes the width from the column count.
 */
package com.lt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zendatro.healthmonitor.R;
import app.log.HealthFormatter;
import app.log.DisplayDensity;
import common.util.model.ChartPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 点线图
 */
public class LineChartView extends View {
    public Paint textPaint, linePaint;
    public DisplayDensity scaler;

    /**
     * Index i is the time step and index j is the series. Each array needs at least as many
     * entries as the array after it, because drawing reads prev[j].
     */
    public final List<ChartPoint[]> dataSets = new ArrayList<>();
    public float valueRange = 0;
    /**
     * Horizontal distance between columns in pixels; the attribute value is converted to pixels by
     * getDimension.
     */
    public float pointSpacing = 10;

    public String valueFormat = "%1$.0f";
    public float minValue = 0;
    public boolean wrapContent;

    public LineChartView(Context context) {
        super(context);
        initPaints();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        readAttributes(context, attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);

        wrapContent = typedArray.getBoolean(R.styleable.LineChartView_lineWrapContent, false);
        valueRange = typedArray.getFloat(R.styleable.LineChartView_lineValueRange, 0);
        minValue = typedArray.getFloat(R.styleable.LineChartView_lineMinValue, 0);
        pointSpacing = typedArray.getDimension(R.styleable.LineChartView_linePointSpacing, 10);

        String format = typedArray.getString(R.styleable.LineChartView_lineFormat);
        if (!TextUtils.isEmpty(format)) {
            valueFormat = format;
        }

        typedArray.recycle();
    }

    /**
     * Subclasses override this to change label text without changing where points are drawn.
     */
    public String formatValue(Object value) {
        return String.format(valueFormat, value);
    }

    /**
     * Returns the default for UNSPECIFIED, the smaller of the default and the spec size for
     * AT_MOST, and the spec size for EXACTLY.
     */
    public final int measureSize(int measureSpec, int defaultValue) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case View.MeasureSpec.UNSPECIFIED:
                break;
            case View.MeasureSpec.AT_MOST:
                defaultValue = Math.min(defaultValue, size);
                break;
            case View.MeasureSpec.EXACTLY:
                defaultValue = size;
                break;
        }

        return defaultValue;
    }

    public final void initPaints() {
        scaler = DisplayDensity.getInstance(getContext());

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(scaler.dpToPx(8));

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);
    }

    public final int resolveHeight(int measureSpec) {
        // With a default of 0, the height stays 0 unless the parent gives an exact size.
        return measureSize(measureSpec, 0);
    }

    public final int resolveWidth(int measureSpec) {
        // Reserves 64 dp per column plus one extra; at a density of 2, five columns give 128 × 6 =
        // 768 px.
        int pointCount = dataSets.size() + 1;
        return measureSize(measureSpec, (int) (scaler.dpToPx(64) * pointCount));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();

        h = h - (getPaddingTop() + getPaddingBottom());
        final float timeY = getHeight() - scaler.dpToPx(12);
        int gap = h / 8;
        float heightPerValue = gap / valueRange;
        float lineSpacing = scaler.dpToPx(8);

        for (int i = 0; i < dataSets.size(); i++) {
            ChartPoint[] prev = null;
            if (i > 0) {
                prev = dataSets.get(i - 1);
            }

            ChartPoint[] current = dataSets.get(i);
            for (int j = 0, length = current.length; j < length; j++) {
                float value = current[j].value - minValue;
                // Values below minValue are pinned to the lowest band, while the label still shows
                // the real value.
                if (value < 0)
                    value = 0;

                // Column i sits at pointSpacing × (i + 1), so with 10 px spacing the third column
                // is at x = 30.
                current[j].x = pointSpacing + pointSpacing * i;
                // This uses the same mapping as DashLineBackground: each value unit rises by gap
                // divided by valueRange above band 7.
                current[j].y = getPaddingTop() + (7 * gap - value * heightPerValue);
                canvas.drawCircle(current[j].x, current[j].y, 8, linePaint);

                // The previous column's coordinates were written earlier in this same pass, so
                // lines join to positions computed for the current size.
                if (prev != null)
                    canvas.drawLine(prev[j].x, prev[j].y, current[j].x, current[j].y, linePaint);

                canvas.drawText(formatValue(current[j].value), current[j].x, current[j].y - lineSpacing, textPaint);

                String dateString = HealthFormatter.formatDate(current[j].time, "MM-dd,HH:mm");
                String dateArray[] = dateString.split(",");
                for (int k = dateArray.length - 1; k >= 0; k--) {
                    canvas.drawText(dateArray[k], current[j].x, timeY - k * lineSpacing, textPaint);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContent) {
            setMeasuredDimension(resolveWidth(widthMeasureSpec), resolveHeight(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setData(List<ChartPoint[]> points) {
        // The arrays are kept by reference, so each draw overwrites their points' coordinates.
        dataSets.clear();
        dataSets.addAll(points);
        // The wrap-content width depends on the number of time steps.
        requestLayout();
        postInvalidate();
    }
}
