/*
 * Draws the dashed scale behind a chart: up to four y-axis labels, an optional dashed vertical
 * axis, and one dashed horizontal line per configured grid value. Settings come from XML
 * attributes or setYValues. Paints and the 36 dp left margin are set once at construction. Each
 * onDraw recomputes the width and vertical scale from the current size, splitting the padded
 * height into eight equal bands.
 */
package com.lt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zendatro.healthmonitor.R;
import app.log.DisplayDensity;

/**
 * 虚线刻度背景
 */
public class DashLineBackground extends View {
    public Paint textPaint, dashPaint;
    public int viewWidth;

    public float valueRange = 0;
    public float minValue = 0;
    public float startX;
    public DisplayDensity scaler;

    public String gridValues[], yLabels[];
    public boolean showAxis = true;

    public DashLineBackground(Context context) {
        super(context);
        initPaints();
    }

    public DashLineBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    public DashLineBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * Reads the attributes of R.styleable.DashLineBackground.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        // Lists are read as comma-separated text; a missing or empty attribute leaves the matching
        // array null, so onDraw skips those labels or lines.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashLineBackground);
        String gridValues = typedArray.getString(R.styleable.DashLineBackground_dashGridValues);
        if (!TextUtils.isEmpty(gridValues)) {
            this.gridValues = gridValues.split(",");
        }

        String yValues = typedArray.getString(R.styleable.DashLineBackground_dashYLabels);
        if (!TextUtils.isEmpty(yValues)) {
            this.yLabels = yValues.split(",");
        }

        valueRange = typedArray.getFloat(R.styleable.DashLineBackground_dashValueRange, 0);
        minValue = typedArray.getFloat(R.styleable.DashLineBackground_dashMinValue, 0);
        showAxis = typedArray.getBoolean(R.styleable.DashLineBackground_dashShowAxis, true);

        typedArray.recycle();
    }

    /**
     * Runs from the left margin to the width stored by onDraw, so it depends on viewWidth having
     * been set in the current draw.
     */
    public Path createLinePath(float startY) {
        Path p = new Path();
        p.moveTo(startX, startY);
        p.lineTo(viewWidth, startY);
        return p;
    }

    public final void initPaints() {
        scaler = DisplayDensity.getInstance(getContext());
        startX = scaler.dpToPx(36);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(scaler.dpToPx(8));

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(0xFF84888E);
        dashPaint.setStrokeWidth(1);
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{
                scaler.dpToPx(10),
                scaler.dpToPx(5)}, 1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = getWidth();
        int paddingTop = getPaddingTop();
        int h = getHeight() - (getPaddingTop() + getPaddingBottom());
        // Integer division: a padded height of 400 px gives a gap of 50, and with a value range of
        // 10 one value unit spans 5 px.
        int gap = h / 8;
        float heightPerValue = gap / valueRange;

        float startY = gap;
        float textOffset = scaler.dpToPx(3);
        // Labels are drawn only when exactly four are given, on bands 1, 3, 5 and 7, shifted 3 dp
        // down and placed at a third of the left margin.
        if (yLabels != null && yLabels.length == 4) {
            for (int i = 0; i < yLabels.length; i++) {
                canvas.drawText(yLabels[i], startX / 3, paddingTop + (startY + textOffset) + i * 2 * gap, textPaint);
            }
        }

        if (showAxis) {
            // The axis spans 0 to the padded height, with no top-padding offset.
            canvas.drawLine(startX, 0, startX, h, dashPaint);
        }

        if (gridValues != null && gridValues.length != 0) {

            for (String gridValue : gridValues) {
                // Each entry must parse as a float. Its distance above minValue lifts the line
                // from band 7; for example, 38 with a minimum of 34 and 5 px per unit sits 20 px
                // higher.
                float floatValue = Float.valueOf(gridValue) - minValue;
                canvas.drawPath(createLinePath(paddingTop + (7 * gap - floatValue * heightPerValue)), dashPaint);
            }
        }

    }

    /**
     * An empty string keeps the previous labels, but the view is redrawn either way.
     */
    public void setYValues(String yValues) {
        if (!TextUtils.isEmpty(yValues)) {
            this.yLabels = yValues.split(",");
        }
        postInvalidate();
    }
}
