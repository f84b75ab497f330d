/*
 * Draws a scrollable trend chart for one kind of health reading, chosen by item: temperature,
 * blood pressure (two series), oxygen or pulse rate. Readings and timestamps live in static lists
 * filled through the static setters, so every chart instance draws from the same data, and onDraw
 * reads them afresh on each pass. Reading i gets a column COORNIDATE_INTERVA_X wide and a vertical
 * position between 0.5 and 3.5 units of COORNIDATE_INTERVAL_Y, and values outside the scale are
 * pinned to an edge. For each item, onDraw first draws dashed reference lines, then the connecting
 * segments, the colored dots with value labels, and the time and date labels under each column.
 * The width field, set by calWidth or setWidth and otherwise 2000, decides how far the dashed
 * lines reach.
 */
package com.zendatro.appUI.customerClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zendatro.appUI.HealthApplication;

import java.util.ArrayList;

/**
 * Most coordinates are built in unscaled units and passed through DensityUtil.dip2px at the point
 * of drawing. RADIUS, LINE_CONNECT and the width field are already scaled. The text size is a
 * fixed 20 that is never passed through dip2px.
 */
public class HistoryTrendChart extends View {
    private static final String TAG = "HistoryTrendChart";

    /**
     * Horizontal step per reading before scaling. Column i starts at i*60, its dot sits at i*60+20
     * (60/3 in integer division) and its labels start at i*60+10 (60/6). No setter changes it.
     */
    private int COORNIDATE_INTERVA_X = 60;

    /**
     * Vertical unit before scaling. Data occupies 0.5 to 3.5 units and the time and date labels
     * sit at 4.1 and 4.3 units, so with 50 the labels fall at 205 and 215 before scaling.
     * setCOORNIDATE_INTERVAL replaces this value.
     */
    private int COORNIDATE_INTERVAL_Y = 50;

    /**
     * Dot radius, scaled once here. Instance field initializers run after the View constructor has
     * returned, so getContext() already has the context at this point.
     */
    private final int RADIUS = DensityUtil.dip2px(getContext(), 4);

    /**
     * Stroke width of the grey segments that join consecutive dots, scaled the same way as RADIUS.
     */
    private final int LINE_CONNECT = DensityUtil.dip2px(getContext(), 2);

    /**
     * These are the values setItem accepts, and onDraw and calWidth branch on them. ITEM_ECG has
     * no branch in either method, so a chart set to it draws nothing and calWidth returns 0 for
     * it.
     */
    public static final int ITEM_BP = 0;             //血压
    public static final int ITEM_HR = 1;             //脉率
    public static final int ITEM_OX = 2;             //血氧
    public static final int ITEM_BT = 3;             //体温
    public static final int ITEM_ECG = 4;             //心电

    /**
     * Temperature data. valueBT drives segments, dots and colors, while timeStringListBT drives
     * only the bottom labels. Label i is placed in column i by its own index, whatever the lengths
     * of the two lists.
     */
    private static ArrayList<String> timeStringListBT = new ArrayList<>();
    private static ArrayList<Double> valueBT = new ArrayList<Double>();

    /**
     * Blood pressure shares one timestamp list between two series, so systolic i and diastolic i
     * sit in the same column. calWidth sizes the chart from systolicList alone.
     */
    private static ArrayList<String> timeStringListBP = new ArrayList<>();
    private static ArrayList<Integer> systolicList = new ArrayList<Integer>();
    private static ArrayList<Integer> diastolicList = new ArrayList<Integer>();

    /**
     * Oxygen timestamps and readings, laid out the same way as the temperature pair.
     */
    private static ArrayList<String> timeStringListOX = new ArrayList<>();
    private static ArrayList<Integer> valueListOX = new ArrayList<Integer>();

    /**
     * Pulse-rate timestamps and readings, laid out the same way as the temperature pair.
     */
    private static ArrayList<String> timeStringListHR = new ArrayList<>();
    private static ArrayList<Integer> valueListHR = new ArrayList<Integer>();

    /**
     * Each static setter stores the caller's list object itself rather than a copy. The new data
     * therefore applies to every chart instance, and later changes to that list show up on the
     * next draw. A null list makes the next draw of that item throw.
     */
    public static void setTimeStringListBT(ArrayList<String> timeStringListBT) {
        HistoryTrendChart.timeStringListBT = timeStringListBT;
    }

    public static void setValueBT(ArrayList<Double> valueBT) {
        HistoryTrendChart.valueBT = valueBT;
    }

    /**
     * Selects which series onDraw renders and which list calWidth measures. It defaults to
     * temperature.
     */
    private int item = ITEM_BT;

    /**
     * Right end of the dashed reference lines, handed straight to Path.lineTo as a pixel value. It
     * stays 2000 until calWidth or setWidth changes it.
     */
    private int width = 2000;

    /**
     * Changes only the vertical unit, so every y position scales with it while the horizontal step
     * stays at 60.
     */
    public void setCOORNIDATE_INTERVAL(int interval) {
        this.COORNIDATE_INTERVAL_Y = interval;
    }

    public static void setTimeStringListBP(ArrayList<String> timeStringListBP) {
        HistoryTrendChart.timeStringListBP = timeStringListBP;
    }

    public static void setSystolicList(ArrayList<Integer> systolicList) {
        HistoryTrendChart.systolicList = systolicList;
    }

    public static void setDiastolicList(ArrayList<Integer> diastolicList) {
        HistoryTrendChart.diastolicList = diastolicList;
    }

    public static void setValueListOX(ArrayList<Integer> valueListOX) {
        HistoryTrendChart.valueListOX = valueListOX;
    }

    public static void setTimeStringListOX(ArrayList<String> timeStringListOX) {
        HistoryTrendChart.timeStringListOX = timeStringListOX;
    }

    public static void setValueListHR(ArrayList<Integer> valueListHR) {
        HistoryTrendChart.valueListHR = valueListHR;
    }

    public static void setTimeStringListHR(ArrayList<String> timeStringListHR) {
        HistoryTrendChart.timeStringListHR = timeStringListHR;
    }

    /**
     * Used when the chart is created from code. Both constructors leave item at temperature and
     * width at 2000.
     */
    public HistoryTrendChart(Context context) {
        super(context);
    }

    /**
     * Two-argument form used when the view is inflated from a layout.
     */
    public HistoryTrendChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public int getItem() {
        return item;
    }

    /**
     * Only stores the value. width and the drawn content change only when calWidth runs and the
     * view is next drawn.
     */
    public void setItem(int item) {
        this.item = item;
    }

    /**
     * Takes a value that is already in pixels, since the dash methods use width without passing it
     * through dip2px. A later calWidth call overwrites it.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Stores and returns the scaled value of count * (60 + 1): one column per reading plus one
     * extra unit each. For 10 readings it scales 610, while the last dot sits at 9 * 60 + 20 =
     * 560, which leaves room for the final dot and its label. Items without a branch give 0, and
     * an empty list gives whatever dip2px returns for 0.
     */
    public int calWidth() {
        switch (item) {
            case ITEM_BP:
                width = DensityUtil.dip2px(getContext(), systolicList.size() * (COORNIDATE_INTERVA_X + 1));
                break;
            case ITEM_HR:
                width = DensityUtil.dip2px(getContext(), valueListHR.size() * (COORNIDATE_INTERVA_X + 1));
                break;
            case ITEM_OX:
                width = DensityUtil.dip2px(getContext(), valueListOX.size() * (COORNIDATE_INTERVA_X + 1));
                break;
            case ITEM_BT:
                width = DensityUtil.dip2px(getContext(), valueBT.size() * (COORNIDATE_INTERVA_X + 1));
                break;
            default:
                width = 0;
                break;
        }
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Logs at error level on every draw pass, which can run many times during scrolling.
        Log.e(TAG, "on draw");
        // Unknown item values and ITEM_ECG match no case, so only the base View content is drawn.
        switch (item) {
            case ITEM_BP:
                drawBP(canvas);
                break;
            case ITEM_HR:
                drawHR(canvas);
                break;
            case ITEM_OX:
                drawOX(canvas);
                break;
            case ITEM_BT:
                drawBT(canvas);
                break;
        }
    }

    private void drawBT(Canvas canvas) {
        // The dashed lines are drawn first so that the segments, dots and labels paint over them.
        drawDashLineBT(canvas);
        drawValueBT(canvas);
    }

    private void drawDashLineBT(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#84888e"));
        Path path = new Path();
        // The dash pattern is 10 on and 5 off, scaled, with a phase of 1. The blood pressure and
        // oxygen dash methods build the same effect.
        PathEffect pathEffect = new DashPathEffect(new float[]{DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5)},
                1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setPathEffect(pathEffect);

        // reference lines at 38.0 and 37.3
        path.moveTo(DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * 1.5)));
        // Under the temperature mapping y = 0.5 + (40 - v) / 2, a reading of 38.0 gives 1.5 units.
        // A reading of 37.3 gives 0.5 + 2.7 / 2 = 1.85 units, which is the factor on the next
        // line.
        path.lineTo(width, DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * 1.5)));
        canvas.drawPath(path, paint);

        path.moveTo(DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * 1.8500000000000014)));
        path.lineTo(width, DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * 1.8500000000000014)));
        canvas.drawPath(path, paint);
    }

    /**
     * The two branches draw the same geometry from the stored readings and differ only in label
     * text. The second branch turns each label into v * 1.8 + 32, the Celsius to Fahrenheit
     * conversion.
     */
    private void drawValueBT(Canvas canvas) {
        // The unit setting is read on every draw, so a change to it shows at the next redraw
        // without new data.
        if (HealthApplication.getInstance().getBtUnit() == ConstantValue.BT_C) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(LINE_CONNECT);
            // n readings give n - 1 segments, so an empty list or a single reading draws no line.
            // A null element throws when unboxed by the comparisons.
            for (int i = 0; i < valueBT.size() - 1; i++) {
                double a;
                double b;
                // a and b are the clamped start and end values, kept within 34..40 so segments
                // meet the pinned dots of out-of-range readings. For example, 41.2 followed by
                // 36.0 draws from 0.5 to 0.5 + 4 / 2 = 2.5 units.
                if (valueBT.get(i) > 40.0) {
                    a = 40.0;
                } else {
                    a = valueBT.get(i);
                }
                if (valueBT.get(i + 1) > 40.0) {
                    b = 40.0;
                } else {
                    b = valueBT.get(i + 1);
                }
                if (a < 34.0) {
                    a = 34.0;
                }
                if (b < 34.0) {
                    b = 34.0;
                }
                paint.setColor(Color.parseColor("#84888e"));
                canvas.drawLine(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (40.0 - a) / 2.0))),
                        DensityUtil.dip2px(getContext(), (i + 1) * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (40.0 - b) / 2.0))),
                        paint
                );
            }
            // The same paint is switched to fill for dots and text, so the stroke style used for
            // segments no longer applies.
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(20f);
            // A reading above 40 gets a red dot pinned at the top with its label at 0.3 units. A
            // reading below 34 gets a black dot pinned at 3.5 with its label at 3.2. In both cases
            // the label shows the real reading, not the clamped one.
            for (int i = 0; i < valueBT.size(); i++) {
                if (valueBT.get(i) > 40.0) {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5))),
                            RADIUS,
                            paint
                    );
                    paint.setColor(Color.WHITE);
                    // The format uses the default locale, so the decimal separator follows the
                    // device setting.
                    canvas.drawText(
                            String.format("%.1f", valueBT.get(i)),
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.3))),
                            paint
                    );
                } else if (valueBT.get(i) < 34.0) {
                    paint.setColor(Color.BLACK);
                    canvas.drawCircle(
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (3.5))),
                            RADIUS,
                            paint
                    );
                    paint.setColor(Color.WHITE);
                    canvas.drawText(
                            String.format("%.1f", valueBT.get(i)),
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (3.2))),
                            paint
                    );
                } else {
                    // In range, readings above 38.0 are red, readings above 37.3 up to 38.0 are
                    // yellow, and the rest are light blue. So exactly 38.0 is yellow and exactly
                    // 37.3 is light blue. Each label sits 0.3 units above its dot: 37.0 has its
                    // dot at 2.0 and its label at 1.7.
                    if (valueBT.get(i) > 38.0) {
                        paint.setColor(Color.RED);
                    } else if (valueBT.get(i) > 37.3) {
                        paint.setColor(Color.YELLOW);
                    } else {
                        paint.setColor(Color.parseColor("#97c8ee"));
                    }
                    canvas.drawCircle(
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (40.0 - valueBT.get(i)) / 2.0))),
                            RADIUS,
                            paint
                    );
                    paint.setColor(Color.WHITE);
                    canvas.drawText(
                            String.format("%.1f", valueBT.get(i)),
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.2 + (40.0 - valueBT.get(i)) / 2.0))),
                            paint
                    );
                }
            }
            paint.setColor(Color.WHITE);
            // Each timestamp gives two labels in its column, the TimeUtil hour-minute text at 4.1
            // units and the month-day text at 4.3. The paint keeps text size 20 from the dot loop.
            for (int i = 0; i < timeStringListBT.size(); i++) {
                String time = TimeUtil.getHourMinute(timeStringListBT.get(i));
                canvas.drawText(
                        time,
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (4.1))),
                        paint
                );
                String date = TimeUtil.getMonthDay(timeStringListBT.get(i));
                canvas.drawText(
                        date,
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (4.3))),
                        paint
                );
            }
        } else {
            // Geometry and color thresholds still use the stored Celsius readings. For example,
            // 38.5 is drawn red at 0.5 + 1.5 / 2 = 1.25 units and labeled 101.3.
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(LINE_CONNECT);
            // The segment clamping and mapping here match the Celsius branch exactly, so both unit
            // settings give identical lines.
            for (int i = 0; i < valueBT.size() - 1; i++) {
                double a;
                double b;
                if (valueBT.get(i) > 40.0) {
                    a = 40.0;
                } else {
                    a = valueBT.get(i);
                }
                if (valueBT.get(i + 1) > 40.0) {
                    b = 40.0;
                } else {
                    b = valueBT.get(i + 1);
                }
                if (a < 34.0) {
                    a = 34.0;
                }
                if (b < 34.0) {
                    b = 34.0;
                }
                paint.setColor(Color.parseColor("#84888e"));
                canvas.drawLine(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (40.0 - a) / 2.0))),
                        DensityUtil.dip2px(getContext(), (i + 1) * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (40.0 - b) / 2.0))),
                        paint
                );
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(20f);
            for (int i = 0; i < valueBT.size(); i++) {
                if (valueBT.get(i) > 40.0) {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5))),
                            RADIUS,
                            paint
                    );
                    paint.setColor(Color.WHITE);
                    // Only the text is converted. A reading of 41.0 is labeled 105.8 while its dot
                    // stays pinned at the top edge.
                    canvas.drawText(
                            String.format("%.1f", valueBT.get(i) * 1.8 + 32.0),
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.3))),
                            paint
                    );
                } else if (valueBT.get(i) < 34.0) {
                    paint.setColor(Color.BLACK);
                    canvas.drawCircle(
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (3.5))),
                            RADIUS,
                            paint
                    );
                    paint.setColor(Color.WHITE);
                    // A reading below 34, such as 33.0, is labeled 91.4 beside the black dot
                    // pinned at 3.5 units.
                    canvas.drawText(
                            String.format("%.1f", valueBT.get(i) * 1.8 + 32.0),
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (3.2))),
                            paint
                    );
                } else {
                    if (valueBT.get(i) > 38.0) {
                        paint.setColor(Color.RED);
                    } else if (valueBT.get(i) > 37.3) {
                        paint.setColor(Color.YELLOW);
                    } else {
                        paint.setColor(Color.parseColor("#97c8ee"));
                    }
                    canvas.drawCircle(
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (40.0 - valueBT.get(i)) / 2.0))),
                            RADIUS,
                            paint
                    );
                    paint.setColor(Color.WHITE);
                    canvas.drawText(
                            String.format("%.1f", valueBT.get(i) * 1.8 + 32.0),
                            DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                            DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.2 + (40.0 - valueBT.get(i)) / 2.0))),
                            paint
                    );
                }
            }
            paint.setColor(Color.WHITE);
            for (int i = 0; i < timeStringListBT.size(); i++) {
                String time = TimeUtil.getHourMinute(timeStringListBT.get(i));
                canvas.drawText(
                        time,
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (4.1))),
                        paint
                );
                String date = TimeUtil.getMonthDay(timeStringListBT.get(i));
                canvas.drawText(
                        date,
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (4.3))),
                        paint
                );
            }
        }
    }

    private void drawBP(Canvas canvas) {
        // Both blood pressure series share one vertical scale, and the dashed lines are drawn
        // under them.
        drawDashLineBP(canvas);
        drawValueBP(canvas);
    }

    private void drawDashLineBP(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#84888e"));
        Path path = new Path();
        PathEffect pathEffect = new DashPathEffect(new float[]{DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5)},
                1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setPathEffect(pathEffect);

        // Under the mapping 0.5 + (180 - v) / 40, the factor 1.5 corresponds to 140 and 2.5 to
        // 100. This first line casts to int before scaling, so with an odd interval such as 51 it
        // sits at 76 rather than 76.5. The second line keeps the fraction.
        path.moveTo(0, DensityUtil.dip2px(getContext(), (int) (COORNIDATE_INTERVAL_Y * 1.5)));
        path.lineTo(width, DensityUtil.dip2px(getContext(), (int) (COORNIDATE_INTERVAL_Y * 1.5)));
        canvas.drawPath(path, paint);

        path.moveTo(0, DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * 2.5)));
        path.lineTo(width, DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * 2.5)));
        canvas.drawPath(path, paint);
    }

    /**
     * Systolic and diastolic readings share the mapping y = 0.5 + (180 - v) / 40 units. Systolic
     * segments are clamped to 90..180 (0.5 to 2.75 units) and diastolic segments to 60..90 (2.75
     * to 3.5), so the two lines occupy separate bands that meet at 2.75.
     */
    private void drawValueBP(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(LINE_CONNECT);
        // A systolic reading of 120 maps to 0.5 + 60 / 40 = 2.0 units, and 180 maps to the top
        // edge at 0.5.
        for (int i = 0; i < systolicList.size() - 1; i++) {
            double a;
            double b;
            if (systolicList.get(i) > 180) {
                a = 180.0;
            } else {
                a = systolicList.get(i);
            }
            if (systolicList.get(i + 1) > 180) {
                b = 180.0;
            } else {
                b = systolicList.get(i + 1);
            }
            if (a < 90.0) {
                a = 90.0;
            }
            if (b < 90.0) {
                b = 90.0;
            }
            paint.setColor(Color.parseColor("#84888e"));
            canvas.drawLine(
                    DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (180.0 - a) / 40.0))),
                    DensityUtil.dip2px(getContext(), (i + 1) * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (180.0 - b) / 40.0))),
                    paint
            );
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(20f);
        // Above 180 a systolic reading is red and pinned at 0.5. Below 90 it is black and pinned
        // at 2.75 with its label at 2.55, the same height a reading of 90 uses. Otherwise it is
        // red above 140 and light blue from 90 to 140, at its real position with the label 0.3
        // units higher.
        for (int i = 0; i < systolicList.size(); i++) {
            if (systolicList.get(i) > 180) {
                paint.setColor(Color.RED);
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5))),
                        RADIUS,
                        paint
                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(systolicList.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.3))),
                        paint
                );
            } else if (systolicList.get(i) < 90) {
                paint.setColor(Color.BLACK);
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (2.75))),
                        RADIUS,
                        paint
                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(systolicList.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (2.55))),
                        paint
                );
            } else {
                if (systolicList.get(i) > 140) {
                    paint.setColor(Color.RED);
                } else {
                    paint.setColor(Color.parseColor("#97c8ee"));
                }
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (180 - systolicList.get(i)) / 40.0))),
                        RADIUS,
                        paint

                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(systolicList.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.2 + (180 - systolicList.get(i)) / 40.0))),
                        paint
                );
            }
        }

        // The diastolic loops reuse the paint left in fill style by the systolic dots. A canvas
        // line ignores the paint style, so these segments are still stroked with LINE_CONNECT.
        for (int i = 0; i < diastolicList.size() - 1; i++) {
            double a;
            double b;
            // A diastolic reading of 85 maps to 0.5 + 95 / 40 = 2.875 units, and 60 maps to 3.5.
            if (diastolicList.get(i) > 90) {
                a = 90.0;
            } else {
                a = diastolicList.get(i);
            }
            if (diastolicList.get(i + 1) > 90) {
                b = 90.0;
            } else {
                b = diastolicList.get(i + 1);
            }
            if (a < 60.0) {
                a = 60.0;
            }
            if (b < 60.0) {
                b = 60.0;
            }
            paint.setColor(Color.parseColor("#84888e"));
            canvas.drawLine(
                    DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (180.0 - a) / 40.0))),
                    DensityUtil.dip2px(getContext(), (i + 1) * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (180.0 - b) / 40.0))),
                    paint
            );
        }

        // A diastolic reading above 90 is red but drawn at its real position, not pinned, so 100
        // sits at 2.5 inside the systolic band, with its label only 0.2 units higher. Below 60 it
        // is black and pinned at 3.5 with its label at 3.3.
        for (int i = 0; i < diastolicList.size(); i++) {
            if (diastolicList.get(i) > 90) {
                paint.setColor(Color.RED);
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (180 - diastolicList.get(i)) / 40.0))),
                        RADIUS,
                        paint
                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(diastolicList.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.3 + (180 - diastolicList.get(i)) / 40.0))),
                        paint
                );
            } else if (diastolicList.get(i) < 60) {
                paint.setColor(Color.BLACK);
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (3.5))),
                        RADIUS,
                        paint
                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(diastolicList.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (3.3))),
                        paint
                );
            } else {
                // In range, 81 to 90 is yellow and 60 to 80 is light blue.
                if (diastolicList.get(i) > 80) {
                    paint.setColor(Color.YELLOW);
                } else {
                    paint.setColor(Color.parseColor("#97c8ee"));
                }
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (180 - diastolicList.get(i)) / 40.0))),
                        RADIUS,
                        paint
                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(diastolicList.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.2 + (180 - diastolicList.get(i)) / 40.0))),
                        paint
                );
            }
        }
        paint.setColor(Color.WHITE);
        // Time and date labels come from timeStringListBP, one pair per column, independent of
        // either value list's length.
        for (int i = 0; i < timeStringListBP.size(); i++) {
            String time = TimeUtil.getHourMinute(timeStringListBP.get(i));
            canvas.drawText(
                    time,
                    DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (4.1))),
                    paint
            );
            String date = TimeUtil.getMonthDay(timeStringListBP.get(i));
            canvas.drawText(
                    date,
                    DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (4.3))),
                    paint
            );
        }
    }

    private void drawOX(Canvas canvas) {
        // Dashed line first, then segments, dots and labels on top.
        drawDashLineOX(canvas);
        drawValueOX(canvas);
    }

    private void drawDashLineOX(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#84888e"));
        Path path = new Path();
        PathEffect pathEffect = new DashPathEffect(new float[]{DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5)},
                1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setPathEffect(pathEffect);

        // reference line at 94
        path.moveTo(0, DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * 2.166666666666667)));
        // The factor works out as 0.5 + (99 - 94) / 3 = 2.1667 units, the height a reading of 94
        // is drawn at, so the line marks where dots change from yellow to light blue.
        path.lineTo(width, DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * 2.166666666666667)));
        canvas.drawPath(path, paint);
    }

    private void drawValueOX(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(LINE_CONNECT);
        // Oxygen segments are clamped to 90..99: 90 maps to 3.5 * Y and 99 to 0.5 * Y, so 100
        // is drawn at the top edge.
        for (int i = 0; i < valueListOX.size() - 1; i++) {
            // Three readings per vertical unit: for example, 96 followed by 92 draws from 0.5 + 3
            // / 3 = 1.5 to 0.5 + 7 / 3 = 2.8333 units.
            double a;
            double b;
            if (valueListOX.get(i) < 90) {
                a = 90.0;
            } else {
                a = valueListOX.get(i);
            }
            if (valueListOX.get(i + 1) < 90) {
                b = 90.0;
            } else {
                b = valueListOX.get(i + 1);
            }
            if (a > 99.0) {
                a = 99.0;
            }
            if (b > 99.0) {
                b = 99.0;
            }
            paint.setColor(Color.parseColor("#84888e"));
            canvas.drawLine(
                    DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (99.0 - a) / 3.0))),
                    DensityUtil.dip2px(getContext(), (i + 1) * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (99.0 - b) / 3.0))),
                    paint
            );
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(20f);
        // Each in-range label sits 0.3 units above its dot, so 96 has its dot at 1.5 and its label
        // at 1.2. Labels always print the real reading, including 100 and values below 90.
        for (int i = 0; i < valueListOX.size(); i++) {
            // Oxygen readings below 90 are pinned at the bottom as black dots. Readings from 90 to
            // 93 are yellow at their real position. Readings of 94 and above are light blue, and
            // 100 sits at the top edge with 99.
            if (valueListOX.get(i) < 90) {
                paint.setColor(Color.BLACK);
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (3.5))),
                        RADIUS,
                        paint
                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(valueListOX.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (3.2))),
                        paint
                );
            } else if (valueListOX.get(i) < 94) {
                paint.setColor(Color.YELLOW);
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (99 - valueListOX.get(i)) / 3.0))),
                        RADIUS,
                        paint
                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(valueListOX.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.2 + (99 - valueListOX.get(i)) / 3.0))),
                        paint
                );
            } else {
                paint.setColor(Color.parseColor("#97c8ee"));
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (99 - Math.min(valueListOX.get(i), 99)) / 3.0))),
                        RADIUS,
                        paint
                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(valueListOX.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.2 + (99 - Math.min(valueListOX.get(i), 99)) / 3.0))),
                        paint
                );
            }
        }
        paint.setColor(Color.WHITE);
        // Time and date labels come from timeStringListOX, laid out by their own index.
        for (int i = 0; i < timeStringListOX.size(); i++) {
            String time = TimeUtil.getHourMinute(timeStringListOX.get(i));
            canvas.drawText(
                    time,
                    DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (4.1))),
                    paint
            );
            String date = TimeUtil.getMonthDay(timeStringListOX.get(i));
            canvas.drawText(
                    date,
                    DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (4.3))),
                    paint
            );
        }
    }

    private void drawHR(Canvas canvas) {
        drawDashLineHR(canvas);
        // Only the values and their labels are drawn on top of drawDashLineHR's output.
        drawValueHR(canvas);
    }

    private void drawDashLineHR(Canvas canvas) {
    }

    /**
     * Pulse rate maps 40..100 onto 3.5..0.5 units at 20 beats per unit, with y = 0.5 + (100 - v) /
     * 20, so 70 sits at 2.0 and 55 at 2.75. Segment ends are clamped to 40..100 so they meet the
     * pinned dots.
     */
    private void drawValueHR(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(LINE_CONNECT);
        for (int i = 0; i < valueListHR.size() - 1; i++) {
            double a;
            double b;
            if (valueListHR.get(i) > 100) {
                a = 100.0;
            } else {
                a = valueListHR.get(i);
            }
            if (valueListHR.get(i + 1) > 100) {
                b = 100.0;
            } else {
                b = valueListHR.get(i + 1);
            }
            if (a < 40.0) {
                a = 40.0;
            }
            if (b < 40.0) {
                b = 40.0;
            }
            paint.setColor(Color.parseColor("#84888e"));
            canvas.drawLine(
                    DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (100.0 - a) / 20.0))),
                    DensityUtil.dip2px(getContext(), (i + 1) * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (100.0 - b) / 20.0))),
                    paint
            );
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(20f);
        // Every out-of-range pulse reading is yellow. Above 100 the dot is pinned at the top with
        // its label at 0.2; below 40 it is pinned at 3.5 with its label at 3.2. All readings from
        // 40 to 100 are light blue, with no further color threshold.
        for (int i = 0; i < valueListHR.size(); i++) {
            if (valueListHR.get(i) > 100) {
                paint.setColor(Color.YELLOW);
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5))),
                        RADIUS,
                        paint
                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(valueListHR.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.2))),
                        paint
                );
            } else if (valueListHR.get(i) < 40) {
                paint.setColor(Color.YELLOW);
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (3.5))),
                        RADIUS,
                        paint
                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(valueListHR.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (3.2))),
                        paint
                );
            } else {
                paint.setColor(Color.parseColor("#97c8ee"));
                canvas.drawCircle(
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 3),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.5 + (100 - valueListHR.get(i)) / 20.0))),
                        RADIUS,
                        paint
                );
                paint.setColor(Color.WHITE);
                canvas.drawText(
                        "" + String.valueOf(valueListHR.get(i)),
                        DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                        DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (0.2 + (100 - valueListHR.get(i)) / 20.0))),
                        paint
                );
            }
        }
        // Time and date labels come from timeStringListHR, one pair per column, at the same 4.1
        // and 4.3 heights as the other items.
        paint.setColor(Color.WHITE);
        for (int i = 0; i < timeStringListHR.size(); i++) {
            String time = TimeUtil.getHourMinute(timeStringListHR.get(i));
            canvas.drawText(
                    time,
                    DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (4.1))),
                    paint
            );
            String date = TimeUtil.getMonthDay(timeStringListHR.get(i));
            canvas.drawText(
                    date,
                    DensityUtil.dip2px(getContext(), i * COORNIDATE_INTERVA_X + COORNIDATE_INTERVA_X / 6),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL_Y * (4.3))),
                    paint
            );
        }
    }
}
