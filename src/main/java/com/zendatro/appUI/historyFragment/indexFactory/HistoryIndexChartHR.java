/*
 * Draws an integer history chart on a canvas from two static lists shared by every instance.
 * Values are plotted as dots 60 dp apart, joined by grey lines, with each number printed above its
 * dot and two time rows below. Callers fill the lists through the static setters, and the data
 * appears on the next onDraw; nothing here redraws. Values outside 40..100 are pinned to the top
 * or bottom edge and marked yellow, while the printed number stays the real value.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zendatro.appUI.customerClass.DensityUtil;
import com.zendatro.appUI.customerClass.TimeUtil;

import java.util.ArrayList;

public class HistoryIndexChartHR extends View {
    private static final String TAG = "HistoryIndexChartHR";
    /**
     * Vertical unit in dp: y = COORNIDATE_INTERVAL * ((100 - v) / 20 + 0.5), so one unit spans 20,
     * 100 maps to 20 dp and 40 to 140 dp, the same span as HistoryIndexChartBT.
     */
    private int COORNIDATE_INTERVAL = 40;

    private final int RADIUS = DensityUtil.dip2px(getContext(), 4);
    private final int LINE_CONNECT = DensityUtil.dip2px(getContext(), 2);

    /**
     * Static, so every instance shares them; the setters keep the caller's list reference.
     */
    private static ArrayList<String> timeStringListHR = new ArrayList<>();
    private static ArrayList<Integer> valueListHR = new ArrayList<>();

    public HistoryIndexChartHR(Context context) {
        super(context);
    }

    public HistoryIndexChartHR(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setValueListHR(ArrayList<Integer> valueListHR) {
        HistoryIndexChartHR.valueListHR = valueListHR;
    }

    public static void setTimeStringListHR(ArrayList<String> timeStringListHR) {
        HistoryIndexChartHR.timeStringListHR = timeStringListHR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHR(canvas);
    }

    private void drawHR(Canvas canvas) {
        drawDashLineHR(canvas);
        drawValueHR(canvas);
    }

    private void drawDashLineHR(Canvas canvas) {

    }

    private void drawValueHR(Canvas canvas) {
        //画点之间的线
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(LINE_CONNECT);

        // Values are widened to double and clamped to 40..100 so each segment ends where the
        // pinned dot sits; an empty or one-item list draws no segment.
        for (int i = 0; i < valueListHR.size() - 1; ++i) {
            double hrTmp1 = valueListHR.get(i);
            double hrTmp2 = valueListHR.get(i + 1);

            if (hrTmp1 > 100) {
                hrTmp1 = 100;
            }
            if (hrTmp2 > 100) {
                hrTmp2 = 100;
            }
            if (hrTmp1 < 40) {
                hrTmp1 = 40;
            }
            if (hrTmp2 < 40) {
                hrTmp2 = 40;
            }

            linePaint.setColor(Color.parseColor("#84888e"));
            canvas.drawLine(DensityUtil.dip2px(getContext(), 20 + 60 * i), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((100 - hrTmp1) / 20 + 0.5))), DensityUtil.dip2px(getContext(), 20 + 60 * (i + 1)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((100 - hrTmp2) / 20 + 0.5))), linePaint);
        }

        // Alias of linePaint; the segments are already drawn, so switching it to FILL only affects
        // dots and text. Text size 20 is in pixels.
        Paint circlePaint = linePaint;
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setTextSize(20);
        for (int i = 0; i < valueListHR.size(); i++) {
            // Above 100 or below 40: yellow dot at the top (0.5 units) or bottom (3.5 units) edge,
            // label 0.3 units above it.
            if (valueListHR.get(i) > 100) {
                //画点
                circlePaint.setColor(Color.YELLOW);
                canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 0.5)), RADIUS, circlePaint);

                //写数值
                circlePaint.setColor(Color.WHITE);
                canvas.drawText("" + String.valueOf(valueListHR.get(i)), DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 0.2)), circlePaint);
            } else if (valueListHR.get(i) < 40) {
                //画点
                circlePaint.setColor(Color.YELLOW);
                canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 3.5)), RADIUS, circlePaint);

                //写数值
                circlePaint.setColor(Color.WHITE);
                canvas.drawText("" + String.valueOf(valueListHR.get(i)), DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 3.2)), circlePaint);
            } else {
                //画点
                circlePaint.setColor(Color.parseColor("#97c8ee"));
                // 20.0 keeps the division in floating point, because the Integer makes 100 - v an
                // int and /20 would truncate, e.g. 75 gives 1.25 + 0.5 = 1.75 units (70 dp) rather
                // than 1.5 (60 dp).
                canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((100 - valueListHR.get(i)) / 20.0 + 0.5))), RADIUS, circlePaint);

                //写数值
                circlePaint.setColor(Color.WHITE);
                canvas.drawText("" + String.valueOf(valueListHR.get(i)), DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((100 - valueListHR.get(i)) / 20.0 + 0.2))), circlePaint);
            }
        }

        //写时间
        circlePaint.setColor(Color.WHITE);
        // Two text rows per time entry at 180 dp and 192 dp, in the x slot of the value with the
        // same index.
        for (int i = 0; i < timeStringListHR.size(); ++i) {
            String strValue = TimeUtil.getHourMinute(timeStringListHR.get(i));
            canvas.drawText(strValue, DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 4.5)), circlePaint);

            strValue = TimeUtil.getMonthDay(timeStringListHR.get(i));
            canvas.drawText(strValue, DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 4.8)), circlePaint);
        }
    }

}
