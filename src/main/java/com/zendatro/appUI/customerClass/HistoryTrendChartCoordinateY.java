/*
 * Draws the vertical axis and four value labels for a history trend chart, and chooses the label
 * range from the item field. The axis line runs down from the top at 20 dp in from the left. The
 * labels are spaced one interval apart and step evenly from an upper bound down to a lower bound.
 * For temperature, the application's unit setting picks either Fahrenheit with one decimal or
 * whole Celsius degrees.
 */
package com.zendatro.appUI.customerClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zendatro.appUI.HealthApplication;

/*
体温历史数据曲线的Y坐标
 */
public class HistoryTrendChartCoordinateY extends View {

    private static final String TAG = "HisTrendChartY";
    /**
     * Vertical spacing in dp. The axis spans four intervals (200 dp), and label baselines fall at
     * 50*(i+0.5)+5, that is 30, 80, 130 and 180 dp.
     */
    private int COORNIDATE_INTERVAL = 50;
    /**
     * Field initializers run after the View constructor, so getContext() already returns the
     * context here.
     */
    private final int RADIUS = DensityUtil.dip2px(getContext(), 4);
    private final int LINE_CONNECT = DensityUtil.dip2px(getContext(), 2);
    /**
     * Until setItem is called, the labels show temperature.
     */
    private int item = ITEM_BT;

    public static final int ITEM_BP = 0;
    public static final int ITEM_HR = 1;
    public static final int ITEM_OX = 2;
    public static final int ITEM_BT = 3;
    public static final int ITEM_ECG = 4;

    public int getItem() {
        return item;
    }

    /**
     * Only stores the value; the new labels appear on the next onDraw.
     */
    public void setItem(int item) {
        this.item = item;
    }



    public HistoryTrendChartCoordinateY(Context context) {
        super(context);
    }

    public HistoryTrendChartCoordinateY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCoordinateY(canvas);
    }

    private void drawCoordinateY(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#84888e")); // 坐标轴颜色
        Path path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);


        // y轴
        canvas.drawLine(DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), COORNIDATE_INTERVAL * 4), paint);

        // Each pair is the top and bottom label of one range; the four labels are the top value
        // minus 0, 1/3, 2/3 and all of the span.
        float upper_bp_sy;
        float lower_bp_sy;
        float upper_bp_dis;
        float lower_bp_dis;
        float upper_bt_c;
        float lower_bt_c;
        float upper_bp_ox;
        float lower_bp_ox;
        double upper_bp_bt;
        double lower_bp_bt;

        // 文字的坐标范围
        upper_bp_sy=180;
        lower_bp_sy=60;
        upper_bp_dis=100;
        lower_bp_dis=40;
        upper_bt_c=40;
        lower_bt_c=34;
        upper_bp_bt=104.0;
        lower_bp_bt=93.2;
        upper_bp_ox=99;
        lower_bp_ox=90;

        // The labels are white, unlike the grey axis line.
        paint.setColor(Color.WHITE);
        // The text size is set in raw pixels, not converted through dip2px like the positions.
        paint.setTextSize(20f);

        switch (item) {
            case ITEM_BP:
                // Systolic range: 180 - 120*i/3 gives 180, 140, 100 and 60. The int cast drops any
                // fraction.
                for (int i = 0; i < 4; i++) {
                    canvas.drawText("" + (int) (upper_bp_sy - (upper_bp_sy - lower_bp_sy) * i / 3), DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (i + 0.5) + 5)), paint);
                }
                break;
            case ITEM_HR:
                // Uses the 100 to 40 range, giving 100, 80, 60 and 40.
                for (int i = 0; i < 4; i++) {
                    canvas.drawText("" + (int) (upper_bp_dis - (upper_bp_dis - lower_bp_dis) * i / 3), DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (i + 0.5) + 5)), paint);
                }
                break;
            case ITEM_OX:
                // 99 - 9*i/3 gives 99, 96, 93 and 90.
                for (int i = 0; i < 4; i++) {
                    canvas.drawText("" + (int) (upper_bp_ox - (upper_bp_ox - lower_bp_ox) * i / 3), DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (i + 0.5) + 5)), paint);
                }
                break;
            case ITEM_BT:
                // 1 = 华氏度
                if (HealthApplication.getInstance().getBtUnit() == ConstantValue.BT_F) {
                    for (int i = 0; i < 4; i++) {
                        canvas.drawText(String.format("%.1f", upper_bp_bt - (upper_bp_bt - lower_bp_bt) * i / 3), DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (i + 0.5) + 5)), paint);
                    }
                }else {
                    // Celsius: 40 - 6*i/3 gives 40, 38, 36 and 34, drawn as whole numbers.
                    for (int i = 0; i < 4; i++) {
                        canvas.drawText("" + (int) (upper_bt_c - (upper_bt_c - lower_bt_c) * i / 3), DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (i + 0.5) + 5)), paint);
                    }
                }

                break;
            // ECG and any unknown item get four "0" labels at the same positions.
            case ITEM_ECG:
            default:
                for (int i = 0; i < 4; i++) {
                    canvas.drawText("0", DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * (i + 0.5) + 5)), paint);
                }
                break;
        }

    }
}
