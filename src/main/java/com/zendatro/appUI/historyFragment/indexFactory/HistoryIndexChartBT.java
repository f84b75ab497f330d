/*
 * Draws a temperature history chart on a canvas from two static lists shared by every instance.
 * Values in degrees Celsius are plotted left to right as dots 60 dp apart, joined by grey lines,
 * over two dashed reference lines, with time rows below. Callers fill the lists through the static
 * setters; nothing here redraws, so new data appears on the next onDraw. onDraw runs
 * drawDashLineBT, then drawValueBT, which checks the app's unit setting and converts only the
 * printed labels to Fahrenheit, leaving every position unchanged.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.customerClass.ConstantValue;
import com.zendatro.appUI.customerClass.DensityUtil;
import com.zendatro.appUI.customerClass.TimeUtil;

import java.util.ArrayList;

public class HistoryIndexChartBT extends View {
    private static final String TAG = "HistoryIndexChartBT";
    /**
     * Vertical unit in dp for every y position: y = COORNIDATE_INTERVAL * ((40 - v) / 2 + 0.5), so
     * one unit spans 2 degrees, 40 sits at 20 dp and 34 at 140 dp.
     */
    private int COORNIDATE_INTERVAL = 40;

    /**
     * Dot radius and connecting-line width, converted from dp to pixels once when the view is
     * built.
     */
    private final int RADIUS = DensityUtil.dip2px(getContext(), 4);
    private final int LINE_CONNECT = DensityUtil.dip2px(getContext(), 2);

    /**
     * Static, so all chart instances draw the same data; time entries and values are indexed
     * separately but share x slots, so the two lists may differ in size.
     */
    private static ArrayList<String> timeStringListBT = new ArrayList<>();
    private static ArrayList<Double> valueBT = new ArrayList<>();

    public HistoryIndexChartBT(Context context) {
        super(context);
    }

    public HistoryIndexChartBT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show on the next
     * draw.
     */
    public static void setTimeStringListBT(ArrayList<String> timeStringListBT) {
        HistoryIndexChartBT.timeStringListBT = timeStringListBT;
    }

    public static void setValueBT(ArrayList<Double> valueBT) {
        HistoryIndexChartBT.valueBT = valueBT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBT(canvas);
    }

    private void drawBT(Canvas canvas) {
        // Dashed lines come first so the segments and dots drawn afterwards paint over them.
        drawDashLineBT(canvas);
        drawValueBT(canvas);
    }

    private void drawDashLineBT(Canvas canvas) {
        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#84888e"));

        Path path = new Path();
        // Dash of 10 dp followed by a gap of 5 dp.
        float[] dashInterval = new float[]{DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5)};           //虚线间隔
        DashPathEffect dashEffect = new DashPathEffect(dashInterval, 1);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setPathEffect(dashEffect);

        // These heights match the dot formula: 1.5 units means (40 - v) / 2 + 0.5 = 1.5, so v =
        // 38.0, and 1.85 units gives v = 37.3, the same limits that pick the red and yellow dot
        // colours below; both lines run from x = 0 to 300 dp.
        path.moveTo(0, DensityUtil.dip2px(getContext(), (int) (COORNIDATE_INTERVAL * 1.5)));
        path.lineTo(DensityUtil.dip2px(getContext(), 300), DensityUtil.dip2px(getContext(), (int) (COORNIDATE_INTERVAL * 1.5)));
        canvas.drawPath(path, linePaint);

        path.moveTo(0, DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 1.85)));
        path.lineTo(DensityUtil.dip2px(getContext(), 300), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 1.85)));
        canvas.drawPath(path, linePaint);
    }

    private void drawValueBT(Canvas canvas) {
        if (HealthApplication.getInstance().getBtUnit() == ConstantValue.BT_C){      //0:摄氏度  1:华氏度
            //画点之间的线
            Paint linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(LINE_CONNECT);

            // With n values there are n - 1 segments; an empty or single-value list draws none.
            for (int i = 0; i < valueBT.size() - 1; ++i) {
                double btTmp1 = valueBT.get(i);
                double btTmp2 = valueBT.get(i + 1);

                // Ends are clamped to 34..40 so a segment stops at the top or bottom edge where
                // out-of-range dots are pinned, e.g. 41.2 is drawn as 40, at y = 20 dp.
                if (btTmp1 > 40) {
                    btTmp1 = 40;
                }
                if (btTmp2 > 40) {
                    btTmp2 = 40;
                }
                if (btTmp1 < 34) {
                    btTmp1 = 34;
                }
                if (btTmp2 < 34) {
                    btTmp2 = 34;
                }

                linePaint.setColor(Color.parseColor("#84888e"));
                // x = 20 + 60 * i dp; for 37.0 the y is 40 * (1.5 + 0.5) = 80 dp.
                canvas.drawLine(DensityUtil.dip2px(getContext(), 20 + 60 * i), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((40 - btTmp1) / 2 + 0.5))), DensityUtil.dip2px(getContext(), 20 + 60 * (i + 1)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((40 - btTmp2) / 2 + 0.5))), linePaint);
            }

            // Same Paint object as linePaint, so each colour must be set right before its draw
            // call, which is why white is set again before every label.
            Paint circlePaint = linePaint;
            circlePaint.setStyle(Paint.Style.FILL);
            // Text size is in pixels, not converted from dp.
            circlePaint.setTextSize(20);
            // Drawn after all segments so each dot sits on top of the lines.
            for (int i = 0; i < valueBT.size(); i++) {
                // Above 40: red dot pinned to the top edge at 0.5 units, with the real value
                // printed 0.2 units higher.
                if (valueBT.get(i) > 40) {
                    //画点
                    circlePaint.setColor(Color.RED);
                    canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 0.5)), RADIUS, circlePaint);

                    //写数值
                    circlePaint.setColor(Color.WHITE);
                    canvas.drawText("" + String.format("%.1f", valueBT.get(i)), DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 0.3)), circlePaint);
                } else if (valueBT.get(i) < 34) {
                    //画点
                    circlePaint.setColor(Color.BLACK);
                    // Below 34: black dot pinned to the bottom edge at 3.5 units (140 dp), label
                    // 0.2 units above it.
                    canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 3.5)), RADIUS, circlePaint);

                    //写数值
                    circlePaint.setColor(Color.WHITE);
                    canvas.drawText("" + String.format("%.1f", valueBT.get(i)), DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 3.3)), circlePaint);
                } else {
                    //画点
                    if (valueBT.get(i) > 38.0) {
                        circlePaint.setColor(Color.RED);
                    } else if (valueBT.get(i) > 37.3) {
                        circlePaint.setColor(Color.YELLOW);
                    } else {
                        circlePaint.setColor(Color.parseColor("#97c8ee"));
                    }
                    // In range: red above 38.0, yellow for 37.3 < v ≤ 38.0, light blue otherwise;
                    // e.g. 38.5 lands at 40 * (0.75 + 0.5) = 50 dp, with its label 0.3 units (12
                    // dp) above.
                    canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((40 - valueBT.get(i)) / 2 + 0.5))), RADIUS, circlePaint);

                    //写数值
                    circlePaint.setColor(Color.WHITE);
                    canvas.drawText("" + String.format("%.1f", valueBT.get(i)), DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((40 - valueBT.get(i)) / 2 + 0.2))), circlePaint);
                }
            }

            //写时间
            circlePaint.setColor(Color.WHITE);
            // Each time entry gives two rows below the plot, at 4.5 units (180 dp) and 4.8 units
            // (192 dp), from TimeUtil's hour-minute and month-day strings, in the x slot of the
            // value with the same index.
            for (int i = 0; i < timeStringListBT.size(); ++i) {
                String strValue = TimeUtil.getHourMinute(timeStringListBT.get(i));
                canvas.drawText(strValue, DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 4.5)), circlePaint);

                strValue = TimeUtil.getMonthDay(timeStringListBT.get(i));
                canvas.drawText(strValue, DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 4.8)), circlePaint);
            }
        }else {
            //画点之间的线
            Paint linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(LINE_CONNECT);

            // Segments, dot positions and colours use the stored Celsius values exactly as in the
            // branch above; only the label text differs.
            for (int i = 0; i < valueBT.size() - 1; ++i) {
                double btTmp1 = valueBT.get(i);
                double btTmp2 = valueBT.get(i + 1);

                if (btTmp1 > 40) {
                    btTmp1 = 40;
                }
                if (btTmp2 > 40) {
                    btTmp2 = 40;
                }
                if (btTmp1 < 34) {
                    btTmp1 = 34;
                }
                if (btTmp2 < 34) {
                    btTmp2 = 34;
                }

                linePaint.setColor(Color.parseColor("#84888e"));
                canvas.drawLine(DensityUtil.dip2px(getContext(), 20 + 60 * i), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((40 - btTmp1) / 2 + 0.5))), DensityUtil.dip2px(getContext(), 20 + 60 * (i + 1)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((40 - btTmp2) / 2 + 0.5))), linePaint);
            }

            Paint circlePaint = linePaint;
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setTextSize(20);
            for (int i = 0; i < valueBT.size(); i++) {
                if (valueBT.get(i) > 40) {
                    //画点
                    circlePaint.setColor(Color.RED);
                    canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 0.5)), RADIUS, circlePaint);

                    //写数值
                    circlePaint.setColor(Color.WHITE);
                    // Label converted with F = C * 1.8 + 32, e.g. 40.5 prints 104.9 while the dot
                    // stays at the top edge.
                    canvas.drawText("" + String.format("%.1f", valueBT.get(i )*1.8 + 32), DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 0.3)), circlePaint);
                } else if (valueBT.get(i) < 34) {
                    //画点
                    circlePaint.setColor(Color.BLACK);
                    canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 3.5)), RADIUS, circlePaint);

                    //写数值
                    circlePaint.setColor(Color.WHITE);
                    canvas.drawText("" + String.format("%.1f", valueBT.get(i )*1.8 + 32), DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 3.3)), circlePaint);
                } else {
                    //画点
                    if (valueBT.get(i) > 38.0) {
                        circlePaint.setColor(Color.RED);
                    } else if (valueBT.get(i) > 37.3) {
                        circlePaint.setColor(Color.YELLOW);
                    } else {
                        circlePaint.setColor(Color.parseColor("#97c8ee"));
                    }
                    canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((40 - valueBT.get(i)) / 2 + 0.5))), RADIUS, circlePaint);

                    //写数值
                    circlePaint.setColor(Color.WHITE);
                    // e.g. 37.0 prints 98.6 while its dot stays at 80 dp.
                    canvas.drawText("" + String.format("%.1f", valueBT.get(i )*1.8 + 32), DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * ((40 - valueBT.get(i)) / 2 + 0.2))), circlePaint);
                }
            }

            //写时间
            circlePaint.setColor(Color.WHITE);
            // Time rows do not depend on the unit and are drawn as in the Celsius branch.
            for (int i = 0; i < timeStringListBT.size(); ++i) {
                String strValue = TimeUtil.getHourMinute(timeStringListBT.get(i));
                canvas.drawText(strValue, DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 4.5)), circlePaint);

                strValue = TimeUtil.getMonthDay(timeStringListBT.get(i));
                canvas.drawText(strValue, DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 4.8)), circlePaint);
            }
        }

    }
}
