/*
 * Draws a line chart of DataPoint entries, each holding an array of series values and an optional
 * two-part date label, over dashed horizontal reference lines. initAttributes reads the XML
 * options and fixed dp sizes, and onLayout turns the view size into the plot height, the point
 * spacing and the value-to-pixel scale. onDraw paints the reference lines first, then the series
 * lines, dots and labels, placing each one through getPointX and getPointY. In scrollable mode the
 * spacing is fixed and onMeasure widens the view with the point count; otherwise the width is
 * split into visiblePointCount slots. setPointList replaces the data and asks for a new layout and
 * a redraw.
 */
package com.lt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zendatro.healthmonitor.R;
import app.log.DisplayDensity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AdaptiveLineChartView extends View {

    /**
     * Backing list for all drawing; setPointList replaces its contents, and index i is drawn at
     * getPointX(i).
     */
    public final List<DataPoint> dataPoints = new ArrayList<>();

    public Paint linePaint;
    public Paint gridPaint;
    public Paint labelPaint;
    public Paint axisPaint;

    /**
     * Display width in pixels, set only in scrollable mode; onMeasure never makes the scrollable
     * chart narrower than this.
     */
    public int screenWidth;
    /**
     * @return number of points shown when the chart is not scrollable
     */
    public int getDataSizeWhenNoScrollable() {
        return visiblePointCount;
    }
    /**
     * Chooses between a fixed 72dp spacing with a measured width and a spacing that onLayout
     * derives from the view width.
     */
    public boolean scrollable = false;
    /**
     * In non-scrollable mode onLayout divides the usable width by this count, so five slots fill
     * the plot area.
     */
    public final int visiblePointCount = 5;

    /**
     * Convert interface
     */
    public interface ValueConverter {
        /**
         * Maps a raw value to the number that is printed; positions are still computed from the
         * raw value.
         */
        float convert(float value);
    }

    // Configuration parameters
    public float configMaxValue = 100f;
    /**
     * Configured axis bounds; updateValueRange can only widen maxValue and minValue beyond them,
     * never narrow them.
     */
    public float configMinValue = 0f;
    /**
     * Values of the dashed horizontal lines, parsed from the comma-separated chartRefs attribute;
     * null when the attribute is absent or empty.
     */
    public float[] referenceLineValues;
    /**
     * Format string called with one float for point and reference labels; with the default, 72.6
     * prints as 73.
     */
    public String valueFormat = "%1$.0f";
    public float maxValue;
    public float minValue;
    public float pointRadius;
    public float labelOffset;
    public float pointSpacing;
    public float halfPointSpacing;
    public float innerPadding;
    public float bottomPadding;
    public float leftMargin;
    public float chartHeight;
    /**
     * Pixels per value unit, chartHeight / (maxValue - minValue); a 200 px plot over 0..100 gives
     * 2.
     */
    public float yScale;
    public float dateBaselineY;

    public ValueConverter converter;

    public AdaptiveLineChartView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AdaptiveLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AdaptiveLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Applies the parent's spec to a desired size: EXACTLY takes the spec size, AT_MOST caps the
     * desired size (desired 500 with limit 400 gives 400), UNSPECIFIED keeps it.
     */
    public final int resolveMeasureSize(int measureSpec, int size) {
        int mode = MeasureSpec.getMode(measureSpec);
        // max value
        int maxSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:// 精确模式
                size = maxSize;
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(size, maxSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
        }
        return size;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        String refs = null;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveLineChartView);
            // Attribute indexes follow the order of R.styleable.AdaptiveLineChartView.
            scrollable = array.getBoolean(R.styleable.AdaptiveLineChartView_chartScrollable, false);
            configMaxValue = array.getFloat(R.styleable.AdaptiveLineChartView_chartMax, configMaxValue);
            configMinValue = array.getFloat(R.styleable.AdaptiveLineChartView_chartMin, configMinValue);
            refs = array.getString(R.styleable.AdaptiveLineChartView_chartRefs);
            // getString returns null when the format attribute is absent, so the default is
            // restored just below.
            valueFormat = array.getString(R.styleable.AdaptiveLineChartView_chartFormat);
            array.recycle();
        }

        if (valueFormat == null) {
            valueFormat = "%1$.0f";
        }

        maxValue = configMaxValue;
        minValue = configMinValue;
        // Each entry must parse as a float or Float.parseFloat throws; "20,60" gives two reference
        // lines, at 20 and 60.
        if (refs != null && refs.length() > 0) {
            if (refs.contains(",")) {
                String[] rs = refs.split(",");
                referenceLineValues = new float[rs.length];
                for (int i = 0; i < referenceLineValues.length; i++) {
                    referenceLineValues[i] = Float.parseFloat(rs[i]);
                }
            } else {
                referenceLineValues = new float[1];
                referenceLineValues[0] = Float.parseFloat(refs);
            }
        }

        DisplayDensity dp = DisplayDensity.getInstance(context);
        pointRadius = dp.dpToPx(2);
        labelOffset = dp.dpToPx(5);
        innerPadding = dp.dpToPx(16);
        bottomPadding = dp.dpToPx(32);
        leftMargin = dp.dpToPx(16);
        // Only the scrollable chart uses a fixed spacing; otherwise pointSpacing stays 0 until
        // onLayout computes it.
        if (scrollable) {
            screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            pointSpacing = dp.dpToPx(72);
        }
        initPaints(dp);
    }

    public final int measureHeight(int measureSpec) {
        // A desired height of 0 means the chart only gets a non-zero height from an EXACTLY spec.
        return resolveMeasureSize(measureSpec, 0);
    }

    public final int measureWidth(int measureSpec) {
        // Asks for one spacing more than the point count: 4 points at 72 px spacing ask for 360
        // px.
        return resolveMeasureSize(measureSpec, (int) (pointSpacing * (dataPoints.size() + 1)));
    }

    private void initPaints(DisplayDensity dp) {
        labelPaint = new TextPaint();
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(dp.dpToPx(8));

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(dp.dpToPx(1));
        linePaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0xff84888e);
        gridPaint.setStrokeWidth(1);
        gridPaint.setAntiAlias(true);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{
                dp.dpToPx(10), dp.dpToPx(5)
        }, 1));

        axisPaint = new TextPaint();
        axisPaint.setAntiAlias(true);
        axisPaint.setTextAlign(Paint.Align.RIGHT);
        axisPaint.setTextSize(dp.dpToPx(8));
        axisPaint.setColor(0xff84888e);
    }

    public final float convertValue(float value) {
        if (converter != null) {
            return converter.convert(value);
        }
        return value;
    }

    public final void drawDataPoints(Canvas canvas) {
        int size = dataPoints.size();
        float xPoint, yPoint, nextXPoint;
        DataPoint point1, point2;

        // line
        for (int x = 1; x < size; x++) {
            // Joins point x-1 to point x for every series index of the earlier point, so each
            // point needs at least as many values as the one before it.
            point1 = dataPoints.get(x - 1);
            point2 = dataPoints.get(x);
            xPoint = getPointX(x - 1);
            nextXPoint = getPointX(x);
            for (int k = 0; k < DataPoint.getValues(point1).length; k++) {
                yPoint = getPointY(DataPoint.getValues(point1)[k]);
                canvas.drawLine(xPoint, yPoint, nextXPoint, getPointY(DataPoint.getValues(point2)[k]), linePaint);
            }
        }

        // label
        for (int x = 0; x < size; x++) {
            point1 = dataPoints.get(x);
            xPoint = getPointX(x);
            for (int k = 0; k < DataPoint.getValues(point1).length; k++) {
                yPoint = getPointY(DataPoint.getValues(point1)[k]);
                canvas.drawCircle(xPoint, yPoint, pointRadius, linePaint);
                canvas.drawText(String.format(Locale.getDefault(), valueFormat,
                        convertValue(DataPoint.getValues(point1)[k])), xPoint, yPoint - labelOffset, labelPaint);
                if (!TextUtils.isEmpty(DataPoint.getDate(point1))) {
                    // ds[1] is drawn above dateBaselineY and ds[0] below it, so a non-empty date
                    // must contain a space.
                    String[] ds = DataPoint.getDate(point1).split(" ");
                    canvas.drawText(ds[1], xPoint, dateBaselineY - labelPaint.getTextSize() / 3,
                            labelPaint);
                    canvas.drawText(ds[0], xPoint,
                            dateBaselineY + labelPaint.getTextSize() / 3 * 2, labelPaint);
                }
            }
        }
    }

    public final void drawReferenceLines(Canvas canvas) {
        if (referenceLineValues == null || referenceLineValues.length <= 0) {
            return;
        }

        float startX = getPaddingStart() + leftMargin + innerPadding;
        float stopX = getWidth() - getPaddingEnd() - innerPadding;
        float xPoint;
        float yPoint;
        // Labels are right-aligned to end at paddingStart + 1.5 * leftMargin, left of where the
        // lines start.
        xPoint = getPaddingStart() + leftMargin * 3f / 2;
        for (float referenceLineValue : referenceLineValues) {
            yPoint = getPointY(referenceLineValue);
            canvas.drawLine(startX, yPoint, stopX, yPoint, gridPaint);
            // Lowering the baseline by a third of the text size sets the label roughly centred on
            // its line.
            canvas.drawText(String.format(Locale.getDefault(), valueFormat,
                    convertValue(referenceLineValue)), xPoint, yPoint + axisPaint.getTextSize() / 3, axisPaint);
        }
    }

    public final float getPointX(int index) {
        // Points sit mid-slot: with no padding, leftMargin and innerPadding 16 and spacing 60,
        // index 0 lands at 62 and index 1 at 122.
        return getPaddingStart() + leftMargin + innerPadding + halfPointSpacing + index * pointSpacing;
    }

    public final float getPointY(float value) {
        // minValue maps to the bottom of the plot area and larger values rise by yScale per unit;
        // top padding 0, innerPadding 16, chartHeight 200, yScale 2 put value 50 at 116.
        return getPaddingTop() + innerPadding + chartHeight - (value - minValue) * yScale;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void updateValueRange(float max, float min) {
        // A range of 0 to 0 counts as no data and leaves the axis unchanged.
        if (max == 0 && min == 0) {
            return;
        }
        // Bounds only widen past the configured ones, rounded outward: configured 0..100 with max
        // 123.4 and min 5 gives 0..124.
        maxValue = max > configMaxValue ? (float) Math.ceil(max) : configMaxValue;
        minValue = min < configMinValue ? (float) Math.floor(min) : configMinValue;
        // chartHeight is 0 before the first layout, where onLayout recomputes the scale anyway; no
        // redraw is requested here.
        yScale = chartHeight / (maxValue - minValue);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reference lines go first so the series lines and dots paint over them.
        drawReferenceLines(canvas);
        drawDataPoints(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Plot height excludes both paddings, the inner padding above and below, and the bottom
        // band kept for dates.
        chartHeight = getHeight() - getPaddingTop() - getPaddingBottom() - innerPadding * 2 - bottomPadding;
        if (!scrollable) {
            pointSpacing = (getWidth() - getPaddingStart() - getPaddingEnd()
                    - innerPadding * 2 - leftMargin) / visiblePointCount;
        }
        halfPointSpacing = pointSpacing / 2;
        dateBaselineY = getHeight() - getPaddingBottom() - bottomPadding / 2;
        // Recomputed on every layout so the scale follows size changes and earlier
        // updateValueRange calls.
        yScale = chartHeight / (maxValue - minValue);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scrollable) {
            int width = measureWidth(widthMeasureSpec);
            int height = measureHeight(heightMeasureSpec);
            setMeasuredDimension(width < screenWidth ? screenWidth : width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setPointList(List<DataPoint> list) {
        dataPoints.clear();
        // Entries are copied into the view's own list, so later additions to or removals from the
        // caller's list do not reach the chart.
        dataPoints.addAll(list);
        // A scrollable chart's width depends on the point count; the list may come from a worker
        // thread, so the new layout is asked for on the main thread.
        post(this::requestLayout);
        postInvalidate();
    }

    public void setConvertEngine(ValueConverter converter) {
        this.converter = converter;
    }

    public static class DataPoint {
        public final float[] values;
        public final String date;

        /**
         * The varargs array is kept as passed, not copied.
         */
        public DataPoint(String date, float... values) {
            this.date = date;
            this.values = values;
        }

        @Override
        public String toString() {
            return "Point{" +
                    "date=" + date +
                    ", value=" + Arrays.toString(values) +
                    '}';
        }

        public static float[] getValues(DataPoint point) {
            return point.values;
        }

        public static String getDate(DataPoint point) {
            return point.date;
        }
    }
}
