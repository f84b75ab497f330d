/*
 * Draws the oxygen history chart: a dashed reference line, segments joining neighbouring readings,
 * a coloured dot with a value label for each reading, and two time labels under each column. The
 * readings and time strings sit in static lists that HistoryIndexQueryDBRunnableOX replaces
 * through the two static setters, so every instance draws the same data and shows new lists only
 * on its next onDraw. Columns are 60 dp apart and start at 20 dp. A value v is drawn at
 * COORNIDATE_INTERVAL * (0.5 + (99 - v) / 3) dp from the top.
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

public class HistoryIndexChartOX extends View {
    private static final String TAG = "HistoryIndexChartOX";

    /**
     * Vertical dp per three units of reading; with 40, a reading of 99 lands at 20 dp, 96 at 60,
     * 93 at 100 and 90 at 140.
     */
    private int COORNIDATE_INTERVAL = 40;
    /**
     * Static, so all instances share it; the setter swaps in the caller's list reference.
     */
    private static ArrayList<Integer> valueListOX = new ArrayList<>();
    private static ArrayList<String> timeStringListOX = new ArrayList<>();
    /**
     * Dot radius and connecting stroke width, converted from dp once when the view is constructed.
     */
    private final int RADIUS = DensityUtil.dip2px(getContext(), 4);
    private final int LINE_CONNECT = DensityUtil.dip2px(getContext(), 2);

    public HistoryIndexChartOX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setValueListOX(ArrayList<Integer> valueListOX) {
        HistoryIndexChartOX.valueListOX = valueListOX;
    }

    public static void setTimeStringListOX(ArrayList<String> timeStringListOX) {
        HistoryIndexChartOX.timeStringListOX = timeStringListOX;
    }

    public HistoryIndexChartOX(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOX(canvas);
    }

    private void drawOX(Canvas canvas) {
        drawDashLineOX(canvas);
        drawValueOX(canvas);
    }

    private void drawDashLineOX(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#84888e"));
        Path mPath = new Path();
        DashPathEffect mEffect = new DashPathEffect(new float[]{
                DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5)}, 1);
        //只绘制轮廓
        mPaint.setStyle(Paint.Style.STROKE);
        //抗锯齿
        mPaint.setAntiAlias(true);
        mPaint.setPathEffect(mEffect);
        // The dashed line sits at 2.1667 intervals, about 86.7 dp, which is where the value
        // formula puts 94: 0.5 + (99 - 94) / 3 = 2.1667. That is also the boundary between yellow
        // and blue dots below; the line spans 300 dp.
        mPath.moveTo(0, DensityUtil.dip2px(getContext(),
                (float) (COORNIDATE_INTERVAL * 2.166666666666667)));
        mPath.lineTo(DensityUtil.dip2px(getContext(), 300), DensityUtil.dip2px(getContext(),
                (float) (COORNIDATE_INTERVAL * 2.166666666666667)));
        canvas.drawPath(mPath, mPaint);
    }

    private void drawValueOX(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(LINE_CONNECT);
        // Each pair of neighbours gets one segment, so n readings give n - 1 segments; an empty or
        // one-item list draws none because size() - 1 is then at most 0.
        for (int i = 0; i < valueListOX.size() - 1; i++) {
            double oxTmp1 = valueListOX.get(i);
            double oxTmp2 = valueListOX.get(i + 1);
            // Readings under 90 are clamped to 90, so segments end at the 140 dp floor where the
            // low-value dots are drawn.
            if (oxTmp1 < 90) {
                oxTmp1 = 90;
            }
            if (oxTmp2 < 90) {
                oxTmp2 = 90;
            }
            mPaint.setColor(Color.parseColor("#84888e"));
            // The operands are doubles, so (99 - v) / 3 keeps its fraction; 95 gives 40 * (0.5 +
            // 1.333) = 73.3 dp.
            canvas.drawLine(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.5 + (99 - oxTmp1) / 3))), DensityUtil.dip2px(getContext(), (i + 1) * 60 + 20), DensityUtil.dip2px(getContext(), (float) ((COORNIDATE_INTERVAL * (0.5 + (99 - oxTmp2) / 3)))), mPaint);
        }
        //填充，表示实心点
        mPaint.setStyle(Paint.Style.FILL);
        // Text size is in raw pixels, while the positions are converted from dp.
        mPaint.setTextSize(20);
        for (int i = 0; i < valueListOX.size(); i++) {
            // Below 90 the black dot is pinned to the 3.5-interval floor (140 dp) with its label
            // at 128 dp, instead of using the value formula, which would put it lower.
            if (valueListOX.get(i) < 90) {
                mPaint.setColor(Color.BLACK);
                canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 3.5)), RADIUS, mPaint);
                mPaint.setColor(Color.WHITE);
                canvas.drawText(valueListOX.get(i) + "", DensityUtil.dip2px(getContext(), i * 60
                        + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL
                        * 3.2)), mPaint);
            } else if (valueListOX.get(i) < 94) {
                // From 90 to 93 the dot is yellow; /3.0 forces floating division on the Integer
                // value, and the label sits 0.3 intervals (12 dp) above the dot centre.
                mPaint.setColor(Color.YELLOW);
                canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.5 + (99 - valueListOX.get(i)) / 3.0))), RADIUS, mPaint);
                mPaint.setColor(Color.WHITE);
                canvas.drawText(valueListOX.get(i) + "", DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.2 + (99 - valueListOX.get(i)) / 3.0))), mPaint);
            } else {
                // At 94 and above the dot is light blue and is placed with the same formula.
                mPaint.setColor(Color.parseColor("#97c8ee"));
                canvas.drawCircle(DensityUtil.dip2px(getContext(), i * 60 + 20), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.5 + (99 - valueListOX.get(i)) / 3.0))), RADIUS, mPaint);
                mPaint.setColor(Color.WHITE);
                canvas.drawText(valueListOX.get(i) + "", DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (0.2 + (99 - valueListOX.get(i)) / 3.0))), mPaint);
            }
        }
        mPaint.setColor(Color.WHITE);
        // Each time string gives two labels in its column: the getHourMinute text at 180 dp and
        // the getMonthDay text at 192 dp, both starting 10 dp left of the dot's x.
        for (int i = 0; i < timeStringListOX.size(); i++) {
            String time = TimeUtil.getHourMinute(timeStringListOX.get(i));
            canvas.drawText(time, DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 4.5)), mPaint);
            time = TimeUtil.getMonthDay(timeStringListOX.get(i));
            canvas.drawText(time, DensityUtil.dip2px(getContext(), i * 60 + 10), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 4.8)), mPaint);
        }
    }
}
