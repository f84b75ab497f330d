/*
 * A custom Android view that draws a blood pressure history chart: two dashed reference lines,
 * then a systolic polyline, a diastolic polyline, a coloured dot and value label for each reading,
 * and finally a time and date label under each column. The three data lists are static, so they
 * are shared by every instance, and the setters only assign them. onDraw reads whatever lists are
 * current at draw time. Column i sits at x = i*60+20 dp, and a value v maps to y =
 * COORNIDATE_INTERVAL*(0.5+(180-v)/40) dp, so one interval spans 40 units of value.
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

import com.zendatro.appUI.customerClass.DensityUtil;
import com.zendatro.appUI.customerClass.TimeUtil;

import java.util.ArrayList;

public class HistoryIndexChartBP extends View {

    @SuppressWarnings("unused")
    private static final String TAG = "HistoryIndexChartBP";

    /**
     * Vertical unit in dp used by every y position. With the default 40, a value of 180 lands at
     * 20 dp and 60 lands at 140 dp.
     */
    private int COORNIDATE_INTERVAL = 40;   // 坐标间隔

    /**
     * Index i of this list pairs with index i of both value lists and shares the same 60 dp
     * column. All three lists start empty, so a chart with no data shows only the dashed lines.
     */
    private static ArrayList<String> timeStringListBP = new ArrayList<>();
    private static ArrayList<Integer> systolicList = new ArrayList<>();          // 收缩压
    private static ArrayList<Integer> diastolicList = new ArrayList<>();         // 舒张压

    /**
     * Converted once from 4 dp when the view is constructed, so it is in pixels when passed to
     * drawCircle.
     */
    private final int RADIUS = DensityUtil.dip2px(getContext(), 4);             // 每个点的单位半径
    private final int LINE_CONNECT = DensityUtil.dip2px(getContext(), 2);       // 折线宽度

    // constructor
    public HistoryIndexChartBP(Context context) {
        super(context);
    }

    // constructor
    public HistoryIndexChartBP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the new value; the new scale appears the next time onDraw runs.
     */
    public void setCOORNIDATE_INTERVAL(int COORNIDATE_INTERVAL) {
        this.COORNIDATE_INTERVAL = COORNIDATE_INTERVAL;
    }

    /**
     * The reference is kept rather than copied, so later changes to the caller's list show up on
     * the next draw.
     */
    public static void setTimeStringListBP(ArrayList<String> timeStringListBP) {
        HistoryIndexChartBP.timeStringListBP = timeStringListBP;
    }

    public static void setSystolicList(ArrayList<Integer> systolicList) {
        HistoryIndexChartBP.systolicList = systolicList;
    }

    public static void setDiastolicList(ArrayList<Integer> diastolicList) {
        HistoryIndexChartBP.diastolicList = diastolicList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBP(canvas);
    }

    // 绘制血压图表
    private void drawBP(Canvas canvas) {
        // Dashed lines are drawn first so the polylines and dots are painted over them.
        drawDashLineBP(canvas);
        drawValueBP(canvas);
    }

    // 创建虚线
    private void drawDashLineBP(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#84888e"));

        Path path = new Path();
        // Dashes are 10 dp long with 5 dp gaps, starting at phase 1.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5)}, 1);
        paint.setStyle(Paint.Style.STROKE);
        //设置画笔的锯齿效果
        paint.setAntiAlias(true);
        //设置画笔的路径效果
        paint.setPathEffect(dashPathEffect);

        // With the default interval, (int)(40*1.5) gives 60 dp, the same y the value mapping gives
        // for 140: 40*(0.5+(180-140)/40) = 60.
        path.moveTo(0, DensityUtil.dip2px(getContext(), (int) (COORNIDATE_INTERVAL * 1.5)));// y = 140
        path.lineTo(DensityUtil.dip2px(getContext(), 300), DensityUtil.dip2px(getContext(), (int) (COORNIDATE_INTERVAL * 1.5))); // y = 140
        canvas.drawPath(path, paint);

        // 2.5 intervals is where the value 100 maps: 40*(0.5+2) = 100 dp.
        path.moveTo(0, DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 2.5)));// y = 100
        path.lineTo(DensityUtil.dip2px(getContext(), 300), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 2.5))); // y = 100
        canvas.drawPath(path, paint);
    }

    /**
     * 画折线和数值
     *
     * @param canvas canvas
     */
    private void drawValueBP(Canvas canvas) {
        // 画折线
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(LINE_CONNECT);
        // 收缩压
        for (int i = 0; i < systolicList.size() - 1; i++) {
            // Segment endpoints are clamped to 90..180 so each line stays inside the systolic
            // band. Out-of-range dots are placed separately below.
            double START_Y = systolicList.get(i);
            double END_Y = systolicList.get(i + 1);

            // 处理对边界的偏移
            if (START_Y > 180) START_Y = 180;
            if (END_Y > 180) END_Y = 180;
            if (START_Y < 90) START_Y = 90;
            if (END_Y < 90) END_Y = 90;

            paint.setColor(Color.parseColor("#84888e"));
            // A segment joins column i to column i+1. For example, 120 maps to 40*(0.5+1.5) = 80
            // dp. With fewer than two readings the loop draws nothing.
            canvas.drawLine(DensityUtil.dip2px(getContext(), (i * 60 + 20)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.5 + (180 - START_Y) / 40))),
                    DensityUtil.dip2px(getContext(), ((i + 1) * 60 + 20)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.5 + (180 - END_Y) / 40))), paint);
        }

        // 画数值
        paint.setStyle(Paint.Style.FILL);
        // Text size is in raw pixels and is not converted from dp.
        paint.setTextSize(20);
        for (int i = 0; i < systolicList.size(); i++) {
            int value = systolicList.get(i);
            // Readings above 180 are pinned at 0.5 intervals, which is where 180 maps, with the
            // label above at 0.3.
            if (value > 180) {
                paint.setColor(Color.RED);
                canvas.drawCircle(DensityUtil.dip2px(getContext(), (i * 60 + 20)), DensityUtil.dip2px(getContext(), (float) (0.5 * COORNIDATE_INTERVAL)), RADIUS, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(systolicList.get(i) + "", DensityUtil.dip2px(getContext(), (i * 60 + 10)), DensityUtil.dip2px(getContext(), (float) (0.3 * COORNIDATE_INTERVAL)), paint);
            } else if (value < 90) {
                paint.setColor(Color.BLACK);
                // Readings below 90 go at 2.75 intervals, the y for 90: 40*(0.5+2.25) = 110 dp.
                // Text is drawn at the same height.
                canvas.drawCircle(DensityUtil.dip2px(getContext(), (i * 60 + 20)), DensityUtil.dip2px(getContext(), (float) (2.75 * COORNIDATE_INTERVAL)), RADIUS, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(systolicList.get(i) + "", DensityUtil.dip2px(getContext(), (i * 60 + 10)), DensityUtil.dip2px(getContext(), (float) (2.75 * COORNIDATE_INTERVAL)), paint);
            } else {
                if (value > 140) {
                    paint.setColor(Color.RED);
                } else {
                    paint.setColor(Color.parseColor("#97c8ee"));
                }
                // Dividing by 40.0 keeps the integer difference from being truncated. For example,
                // 150 gives 40*(0.5+0.75) = 50 dp, and its label at 0.2 sits at 38 dp, above the
                // dot.
                canvas.drawCircle(DensityUtil.dip2px(getContext(), (i * 60 + 20)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.5 + (180 - systolicList.get(i)) / 40.0))), RADIUS, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(systolicList.get(i) + "", DensityUtil.dip2px(getContext(), (i * 60 + 10)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.2 + (180 - systolicList.get(i)) / 40.0))), paint);
            }
        }

        // 舒张压
        for (int i = 0; i < diastolicList.size() - 1; i++) {
            // Diastolic segment endpoints are clamped to 60..90 but use the same value-to-y
            // mapping as systolic.
            double START_Y = diastolicList.get(i);
            double END_Y = diastolicList.get(i + 1);

            // 处理对边界的偏移
            if (START_Y > 90) START_Y = 90;
            if (END_Y > 90) END_Y = 90;
            if (START_Y < 60) START_Y = 60;
            if (END_Y < 60) END_Y = 60;

            paint.setColor(Color.parseColor("#84888e"));
            canvas.drawLine(DensityUtil.dip2px(getContext(), (i * 60 + 20)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.5 + (180 - START_Y) / 40))),
                    DensityUtil.dip2px(getContext(), ((i + 1) * 60 + 20)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.5 + (180 - END_Y) / 40))), paint);
        }

        // 画数值
        for (int i = 0; i < diastolicList.size(); i++) {
            int value = diastolicList.get(i);
            // A reading above 90 is drawn at its own value's height, while its line endpoint stops
            // at the level of 90.
            if (value > 90) {
                paint.setColor(Color.RED);
                canvas.drawCircle(DensityUtil.dip2px(getContext(), (i * 60 + 20)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.5 + (180 - diastolicList.get(i)) / 40.0))), RADIUS, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(diastolicList.get(i) + "", DensityUtil.dip2px(getContext(), (i * 60 + 10)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.3 + (180 - diastolicList.get(i)) / 40.0))), paint);
            } else if (value < 60) {
                paint.setColor(Color.BLACK);
                // 3.5 intervals is the y for 60: 40*(0.5+3) = 140 dp.
                canvas.drawCircle(DensityUtil.dip2px(getContext(), (i * 60 + 20)), DensityUtil.dip2px(getContext(), (float) (3.5 * COORNIDATE_INTERVAL)), RADIUS, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(diastolicList.get(i) + "", DensityUtil.dip2px(getContext(), (i * 60 + 10)), DensityUtil.dip2px(getContext(), (float) (3.5 * COORNIDATE_INTERVAL)), paint);
            } else {
                // In-range readings above 80 are shown yellow, and the rest light blue.
                if (value > 80) {
                    paint.setColor(Color.YELLOW);
                } else {
                    paint.setColor(Color.parseColor("#97c8ee"));
                }
                canvas.drawCircle(DensityUtil.dip2px(getContext(), (i * 60 + 20)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.5 + (180 - diastolicList.get(i)) / 40.0))), RADIUS, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(diastolicList.get(i) + "", DensityUtil.dip2px(getContext(), (i * 60 + 10)), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.2 + (180 - diastolicList.get(i)) / 40.0))), paint);
            }
        }

        // The paint still has FILL style and text size 20 from the value labels.
        paint.setColor(Color.WHITE);

        // draw time
        for (int i = 0; i < timeStringListBP.size(); i++) {
            // Each entry gives two rows under the chart, hour/minute at 4.5 intervals and
            // month/day at 4.8 (180 and 192 dp by default). They use the same x offset as the
            // value labels.
            String timeStringHour = TimeUtil.getHourMinute(timeStringListBP.get(i));
            canvas.drawText(timeStringHour, DensityUtil.dip2px(getContext(), (i * 60) + 10), DensityUtil.dip2px(getContext(), (float) (4.5 * COORNIDATE_INTERVAL)), paint);

            String timeStringDate = TimeUtil.getMonthDay(timeStringListBP.get(i));
            canvas.drawText(timeStringDate, DensityUtil.dip2px(getContext(), (i * 60) + 10), DensityUtil.dip2px(getContext(), (float) (4.8 * COORNIDATE_INTERVAL)), paint);
        }
    }

}
