/*
 * Draws a small history chart as a custom View: one series of readings as dots joined by lines,
 * dashed guide lines, and up to five time labels that live in a separate layout. The readings and
 * times sit in static lists filled by the static setters, so every instance draws from the same
 * data. setItem picks the series that onDraw renders, and setTextView must be called with the
 * row's layout before drawing, or no times appear. Each draw path clamps values into a fixed band
 * and maps a value to a y position as a multiple of COORNIDATE_INTERVAL. It then places point i at
 * x = 20 + 60*i, colors each dot by threshold, prints its value above it, and finally fills the
 * labels from the matching time list.
 */
package com.zendatro.appUI.customerClass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zendatro.healthmonitor.R;

import java.util.ArrayList;

/**
 * The horizontal layout is fixed rather than measured: the fifth point sits at 20 + 4*60 = 260 and
 * the guides run to 300, both passed through DensityUtil.dip2px. Only the vertical scale can be
 * changed, through setCOORNIDATE_INTERVAL.
 */
public class HistoryItemChart extends View {
    private static final String TAG = "HistoryItemChart";
    //组件
    TextView time0;
    TextView time1;
    TextView time2;
    TextView time3;
    TextView time4;

    /**
     * Vertical unit for every chart: a y position is this value times a multiple computed from the
     * reading, then passed through dip2px. With the default 40, multiple 0.5 gives 20 and multiple
     * 3.5 gives 140, the top and bottom rows that out-of-range dots are pinned to.
     */
    private int COORNIDATE_INTERVAL = 40;
    /**
     * Computed once per instance in field initializers; getContext() already works here because
     * the View constructor runs before them. These values are passed straight to drawCircle and
     * setStrokeWidth, while other coordinates are converted on every call.
     */
    private final int RADIUS = DensityUtil.dip2px(getContext(), 4);
    private final int LINE_CONNECT = DensityUtil.dip2px(getContext(), 2);
    //绘制内容 温度bt  血压bp
    public static final int ITEM_BP = 0;
    public static final int ITEM_BT = 1;
    public static final int ITEM_ECG = 2;

    //要显示的页面 转为Item
    private int item;

    //数据
    private static ArrayList<String> timeStringListBT = new ArrayList<>();
    /**
     * Every series is static, so all instances share it, and a setter called for one row changes
     * what every visible chart draws on its next redraw.
     */
    private static ArrayList<Double> valueBT = new ArrayList<>();
    private static ArrayList<String> timeStringListBP = new ArrayList<>();
    private static ArrayList<Integer> systolicList = new ArrayList<>();
    private static ArrayList<Integer> diastolicList = new ArrayList<>();
    private static ArrayList<String> timeStringListOX = new ArrayList<>();
    private static ArrayList<Integer> valueListOX = new ArrayList<>();
    private static ArrayList<String> timeStringListHR = new ArrayList<>();
    private static ArrayList<Integer> valueListHR = new ArrayList<>();
    /**
     * Filled by setTextView in label order and indexed directly by the draw methods. If
     * setTextView was never called, the list is empty and the guarded loops show no times, without
     * error.
     */
    private ArrayList<TextView> timeArrayList = new ArrayList<>();
    /**
     * Only ConstantValue.BT_C keeps Celsius text. Any other value makes drawValueBT print
     * value*1.8+32, while it still plots and colors by the stored value on the Celsius scale.
     */
    private int btUnit=ConstantValue.BT_C;

    public HistoryItemChart(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one layout inflation calls; neither constructor reads
     * attributes beyond what super does.
     */
    public HistoryItemChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing here calls invalidate, so the new unit shows only when the view is next redrawn.
     */
    public void hisItemSetBtUnit(int btUnit){
        this.btUnit = btUnit;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list appear on the next
     * draw of any instance. A null list makes the next BT draw throw when size() is called.
     */
    public static void setTimeStringListBT(ArrayList<String> timeStringListBT) {
        HistoryItemChart.timeStringListBT = timeStringListBT;
    }

    public static void setValueBT(ArrayList<Double> valueBT) {
        HistoryItemChart.valueBT = valueBT;
    }

    /**
     * Scales the whole chart vertically. With 30 instead of 40, a Celsius 37 plots at 30*2 = 60
     * instead of 80 before dip2px. Unlike the data, this is per instance.
     */
    public void setCOORNIDATE_INTERVAL(int COORNIDATE_INTERVAL) {
        this.COORNIDATE_INTERVAL = COORNIDATE_INTERVAL;
    }

    public static void setTimeStringListBP(ArrayList<String> timeStringListBP) {
        HistoryItemChart.timeStringListBP = timeStringListBP;
    }

    public static void setSystolicList(ArrayList<Integer> systolicList) {
        HistoryItemChart.systolicList = systolicList;
    }

    public static void setDiastolicList(ArrayList<Integer> diastolicList) {
        HistoryItemChart.diastolicList = diastolicList;
    }

    public static void setValueListOX(ArrayList<Integer> valueListOX) {
        HistoryItemChart.valueListOX = valueListOX;
    }

    public static void setTimeStringListOX(ArrayList<String> timeStringListOX) {
        HistoryItemChart.timeStringListOX = timeStringListOX;
    }

    public static void setValueListHR(ArrayList<Integer> valueListHR) {
        HistoryItemChart.valueListHR = valueListHR;
    }

    public static void setTimeStringListHR(ArrayList<String> timeStringListHR) {
        HistoryItemChart.timeStringListHR = timeStringListHR;
    }

    public int getItem() {
        return item;
    }

    /**
     * A new instance holds 0, which is ITEM_BP, so a chart draws blood pressure until this is set.
     * There is no invalidate here either.
     */
    public void setItem(int item) {
        this.item = item;
    }

    /**
     * The given view must contain all five ids, since a missing one leaves a null handle and the
     * setText below throws. Clearing first keeps repeated calls, such as when a recycled row is
     * rebound, from growing the list past five. All labels are then blanked and hidden, so the
     * next draw shows only as many as its time list holds.
     */
    public void setTextView(View view) {
        timeArrayList.clear();
        time0 = (TextView) view.findViewById(R.id.history_item_coordinate_time0);
        time1 = (TextView) view.findViewById(R.id.history_item_coordinate_time1);
        time2 = (TextView) view.findViewById(R.id.history_item_coordinate_time2);
        time3 = (TextView) view.findViewById(R.id.history_item_coordinate_time3);
        time4 = (TextView) view.findViewById(R.id.history_item_coordinate_time4);

        timeArrayList.add(time0);
        timeArrayList.add(time1);
        timeArrayList.add(time2);
        timeArrayList.add(time3);
        timeArrayList.add(time4);

        // INVISIBLE rather than GONE keeps each label's space in the layout, so shown labels stay
        // under their points.
        time0.setText("");
        time0.setVisibility(INVISIBLE);
        time1.setText("");
        time1.setVisibility(INVISIBLE);
        time2.setText("");
        time2.setVisibility(INVISIBLE);
        time3.setText("");
        time3.setVisibility(INVISIBLE);
        time4.setText("");
        time4.setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each branch also updates the time labels as a side effect of drawing, so the labels only
        // change after a redraw.
        switch (item) {
            case ITEM_BP:
                drawBP(canvas);
                break;
            case ITEM_BT:
                drawBT(canvas);
                break;
        }
    }

    /**
     * Guides are drawn first so the value lines and dots paint over them.
     */
    private void drawBT(Canvas canvas) {
        drawDashLineBT(canvas);
        drawValueBT(canvas);
    }

    @SuppressLint("WrongConstant")
    private void drawDashLineBT(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#84888e"));
        Path path = new Path();
        // Dash of 10 and gap of 5, both through dip2px, with the pattern starting 1 pixel in.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5)}, 1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setPathEffect(dashPathEffect);

        // Under the BT mapping 0.5 + (40 - v)/2, multiple 1.5 is where 38 plots, the value above
        // which dots take #ff0000. The int cast truncates before conversion: an interval of 41
        // gives (int) 61.5 = 61.
        path.moveTo(0, DensityUtil.dip2px(getContext(), (int) (COORNIDATE_INTERVAL * 1.5)));
        path.lineTo(DensityUtil.dip2px(getContext(), 300), DensityUtil.dip2px(getContext(), (int) (COORNIDATE_INTERVAL * 1.5)));
        canvas.drawPath(path, paint);

        // The path is not reset, so this moveTo starts a second subpath and the next drawPath
        // strokes both segments. By the same mapping, multiple 1.85 is where 40 - 2*1.35 = 37.3
        // plots, the lower color threshold.
        path.moveTo(0, DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 1.8500000000000014d)));
        path.lineTo(DensityUtil.dip2px(getContext(), 300), DensityUtil.dip2px(getContext(), (float) ( COORNIDATE_INTERVAL * 1.8500000000000014d)));
        canvas.drawPath(path, paint);
    }

    /**
     * Draws temperature in three passes: connecting lines, then dots with their values, then time
     * labels. Both unit branches place everything on the same Celsius scale of 34 to 40 and differ
     * only in the text they print.
     */
    @SuppressLint("WrongConstant")
    private void drawValueBT(Canvas canvas) {
        if(btUnit==ConstantValue.BT_C){
            //画连线
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(LINE_CONNECT);
            // The loop stops at size()-1 so each segment joins point i to point i+1. An empty or
            // one-item list draws no line. Endpoints are clamped to 34..40 so that out-of-range
            // values meet the pinned dots drawn below.
            for (int i=0;i<valueBT.size()-1;i++){
                double start = valueBT.get(i);
                double stop = valueBT.get(i+1);
                if(start>40){
                    start = 40;
                }
                if(stop>40){
                    stop = 40;
                }
                if(start<34){
                    start = 34;
                }
                if(stop<34){
                    stop = 34;
                }
                paint.setColor(Color.parseColor("#84888e"));
                // The y multiple is 0.5 + (40 - v)/2: v = 40 gives 0.5, v = 37 gives 2.0, and v =
                // 34 gives 3.5, which is 20, 80 and 140 at interval 40 before dip2px. x is 20, 80,
                // 140 and so on for i = 0, 1, 2.
                canvas.drawLine(DensityUtil.dip2px(getContext(), 20 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f + (40d - start) / 2d))), DensityUtil.dip2px(getContext(), 20 + (i + 1) * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f + (40d - stop) / 2d))), paint);
            }
            //画后景圆
            //画字
            paint.setStyle(Paint.Style.FILL);
            // The same Paint switches to FILL for dots and text. Text size 20 is used as given and
            // is not passed through dip2px.
            paint.setTextSize(20);
            for (int i=0;i<valueBT.size();i++){
                // Readings above 40 are pinned to the top row, 0.5, with the label at 0.3. The
                // printed text still shows the true reading, so the dot marks the band edge while
                // the number is exact.
                if(valueBT.get(i)>40){
                    paint.setColor(Color.parseColor("#ff0000"));
                    canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f))),RADIUS,paint);
                    paint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawText(String.format("%.1f", valueBT.get(i)), DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.3))), paint);
                }else if(valueBT.get(i)<34){
                    paint.setColor(Color.parseColor("#000000"));
                    canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(3.5f))),RADIUS,paint);
                    paint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawText(String.format("%.1f", valueBT.get(i)), DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(3.3))), paint);
                }else{
                    // In-range tiers are tested from the top down and use strict comparisons: 38.5
                    // takes #ff0000, 37.5 takes #ffff00, and both 38.0 and 37.3 fall one tier
                    // lower than their threshold.
                    if(valueBT.get(i)>38){
                        paint.setColor(Color.parseColor("#ff0000"));
                    }else if(valueBT.get(i)>37.3){
                        paint.setColor(Color.parseColor("#ffff00"));
                    }else{
                        paint.setColor(Color.parseColor("#97c8ee"));
                    }
                    canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f + (40d - valueBT.get(i)) / 2d))),RADIUS,paint);
                    paint.setColor(Color.parseColor("#ffffff"));
                    // The label sits 0.3 of an interval above the dot and 10 left of its center.
                    // For 37.0 at interval 40, the dot is at y 80 and the text baseline at 68.
                    // String.format without a Locale uses the default one, so some locales print a
                    // comma.
                    canvas.drawText(String.format("%.1f", valueBT.get(i)), DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.2 + (40d - valueBT.get(i)) / 2d))), paint);
                }
            }
            //显示时间
            for (int i=0;i<timeStringListBT.size();i++){
                // Times past the fifth label are skipped. Labels past the end of the list stay
                // blank and hidden from setTextView.
                if(i<timeArrayList.size()){
                    timeArrayList.get(i).setText(timeStringListBT.get(i));
                    timeArrayList.get(i).setVisibility(VISIBLE);
                }
            }
        }else{
            //画连线
            Paint paint = new Paint();
            // Fahrenheit branch: lines, dot positions and color tiers repeat the Celsius math
            // exactly, because valueBT still holds Celsius values; only the printed text is
            // converted.
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(LINE_CONNECT);
            for (int i=0;i<valueBT.size()-1;i++){
                double start = valueBT.get(i);
                double stop = valueBT.get(i+1);
                if(start>40){
                    start = 40;
                }
                if(stop>40){
                    stop = 40;
                }
                if(start<34){
                    start = 34;
                }
                if(stop<34){
                    stop = 34;
                }
                paint.setColor(Color.parseColor("#84888e"));
                canvas.drawLine(DensityUtil.dip2px(getContext(), 20 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f + (40d - start) / 2d))), DensityUtil.dip2px(getContext(), 20 + (i + 1) * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f + (40d - stop) / 2d))), paint);
            }
            //画后景圆
            //画字
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(20);
            for (int i=0;i<valueBT.size();i++){
                if(valueBT.get(i)>40){
                    paint.setColor(Color.parseColor("#ff0000"));
                    canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f))),RADIUS,paint);
                    paint.setColor(Color.parseColor("#ffffff"));
                    // Printed as v*1.8+32, so a stored 37.0 shows 98.6. The >40 and <34 tests
                    // still compare the Celsius value, so 40.5 pins to the top and prints 104.9.
                    canvas.drawText(String.format("%.1f", valueBT.get(i)*1.8d+32), DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.3))), paint);
                }else if(valueBT.get(i)<34){
                    paint.setColor(Color.parseColor("#000000"));
                    canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(3.5f))),RADIUS,paint);
                    paint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawText(String.format("%.1f", valueBT.get(i)*1.8d+32), DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(3.3))), paint);
                }else{
                    // Thresholds also stay in Celsius: a stored 38.2 prints as 100.8 and takes
                    // #ff0000.
                    if(valueBT.get(i)>38){
                        paint.setColor(Color.parseColor("#ff0000"));
                    }else if(valueBT.get(i)>37.3){
                        paint.setColor(Color.parseColor("#ffff00"));
                    }else{
                        paint.setColor(Color.parseColor("#97c8ee"));
                    }
                    canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f + (40d - valueBT.get(i)) / 2d))),RADIUS,paint);
                    paint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawText(String.format("%.1f", valueBT.get(i)*1.8d+32), DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.2 + (40d - valueBT.get(i)) / 2d))), paint);
                }
            }
            //显示时间
            for (int i=0;i<timeStringListBT.size();i++){
                if(i<timeArrayList.size()){
                    timeArrayList.get(i).setText(timeStringListBT.get(i));
                    timeArrayList.get(i).setVisibility(VISIBLE);
                }
            }
        }

    }

    /**
     * Systolic and diastolic share one scale, y multiple 0.5 + (180 - v)/40, so both series and
     * both guides use the same mapping.
     */
    @SuppressLint("WrongConstant")
    private void drawBP(Canvas canvas) {
        drawDashLineBP(canvas);
        drawValueBP(canvas);
    }
    //画虚线
    @SuppressLint("WrongConstant")
    private void drawDashLineBP(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#84888e"));
        Path path = new Path();
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5)}, 1);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setPathEffect(dashPathEffect);

        // Multiple 1.5 is where 180 - 40 = 140 plots, the systolic value above which dots take
        // #ff0000.
        path.moveTo(0, DensityUtil.dip2px(getContext(), (int) (COORNIDATE_INTERVAL*1.5)));
        path.lineTo(DensityUtil.dip2px(getContext(), 300), DensityUtil.dip2px(getContext(), (int) (COORNIDATE_INTERVAL*1.5)));
        canvas.drawPath(path, paint);

        // Multiple 2.5 is where 180 - 2*40 = 100 plots on the same scale.
        path.moveTo(0, DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*2.5f)));
        path.lineTo(DensityUtil.dip2px(getContext(), 300), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*2.5f)));
        canvas.drawPath(path, paint);
    }

    //画连接线，画圆点
    private void drawValueBP(Canvas canvas) {
        //画连线
        Paint paint = new Paint();
        // One Paint serves both series. Systolic lines and dots are drawn first and diastolic over
        // them, then time labels from timeStringListBP alone, which are matched to both series by
        // index.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(LINE_CONNECT);
        // Systolic segments clamp to 90..180. For example, 200 followed by 120 draws from multiple
        // 0.5 to 0.5 + 60/40 = 2.0.
        for (int i=0;i < systolicList.size()-1;i++){
            double start = systolicList.get(i);
            double stop = systolicList.get(i+1);
            if(start>180){
                start = 180;
            }
            if(stop>180){
                stop = 180;
            }
            if(start<90){
                start = 90;
            }
            if(stop<90){
                stop = 90;
            }
            paint.setColor(Color.parseColor("#84888e"));
            canvas.drawLine(DensityUtil.dip2px(getContext(), 20 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f + (180d - start) / 40d))), DensityUtil.dip2px(getContext(), 20 + (i + 1) * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f + (180d - stop) / 40d))), paint);
        }
        //画后景圆
        //画字
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(20);
        for (int i=0;i<systolicList.size();i++){
            // Above 180 the dot is pinned at 0.5. Below 90 it is pinned at 2.75, exactly where 90
            // plots (0.5 + 90/40), so the clamped line ends meet these dots.
            if(systolicList.get(i)>180){
                paint.setColor(Color.parseColor("#ff0000"));
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(systolicList.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.3))), paint);
            }else if(systolicList.get(i)<90){
                paint.setColor(Color.parseColor("#000000"));
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(2.75f))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                // For low systolic values, the label is drawn at the dot's own height rather than
                // above it.
                canvas.drawText(systolicList.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(2.75f))), paint);
            }else{
                // Only values above 140 take #ff0000; 140 itself stays #97c8ee.
                if(systolicList.get(i)> 140){
                    paint.setColor(Color.parseColor("#ff0000"));
                }else{
                    paint.setColor(Color.parseColor("#97c8ee"));
                }
                // (180 - value) is computed as an int and then divided by 40d, so no fraction is
                // lost: 120 gives 0.5 + 60/40 = 2.0, and the label goes at 1.7.
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.5f + (180 - systolicList.get(i)) / 40d))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(systolicList.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.2 + (180 - systolicList.get(i)) / 40d))), paint);
            }
        }

        // Diastolic segments clamp to 60..90 on the same 180-based scale, so this band runs from
        // 0.5 + 90/40 = 2.75 down to 0.5 + 120/40 = 3.5.
        for (int i=0;i < diastolicList.size()-1;i++){
            double start = diastolicList.get(i);
            double stop = diastolicList.get(i+1);
            if(start>90){
                start = 90;
            }
            if(stop>90){
                stop = 90;
            }
            if(start<60){
                start = 60;
            }
            if(stop<60){
                stop = 60;
            }
            paint.setColor(Color.parseColor("#84888e"));
            canvas.drawLine(DensityUtil.dip2px(getContext(), 20 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f + (180d - start) / 40d))), DensityUtil.dip2px(getContext(), 20 + (i + 1) * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL*(0.5f + (180d - stop) / 40d))), paint);
        }
        //画后景圆
        //画字
        for (int i=0;i<diastolicList.size();i++){
            // No style or text size is set here; the Paint is still FILL at size 20 from the
            // systolic pass. A value above 90 is not pinned: 100 puts its dot at 0.5 + 80/40 = 2.5
            // with the label 0.2 above it, while any line touching it ends at the clamped 2.75.
            if(diastolicList.get(i)>90){
                paint.setColor(Color.parseColor("#ff0000"));
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.5f + (180 - diastolicList.get(i))/ 40d))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(diastolicList.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.3 + (180 - diastolicList.get(i))/ 40d))), paint);
            }else if(diastolicList.get(i)<60){
                // Below 60 the dot is pinned at 3.5, where 60 plots, and the label is drawn at
                // that same height.
                paint.setColor(Color.parseColor("#000000"));
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(3.5f))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(diastolicList.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(3.5f))), paint);
            }else{
                // In-range diastolic values above 80 take #ffff00; 80 and lower take #97c8ee.
                if(diastolicList.get(i)> 80){
                    paint.setColor(Color.parseColor("#ffff00"));
                }else{
                    paint.setColor(Color.parseColor("#97c8ee"));
                }
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.5f + (180 - diastolicList.get(i))/ 40d))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(diastolicList.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.2 + (180 - diastolicList.get(i))/ 40d))), paint);
            }
        }

        //显示时间
        for (int i=0;i<timeStringListBP.size();i++){
            // At most five BP times are shown, and those past the list's end keep the hidden state
            // from setTextView.
            if(i<timeArrayList.size()){
                timeArrayList.get(i).setText(timeStringListBP.get(i));
                timeArrayList.get(i).setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Same three-pass pattern on valueListOX, with a single guide and the scale 0.5 + (99 - v)/3
     * per interval.
     */
    private void drawOX(Canvas canvas) {
        drawDashLineOX(canvas);
        drawValueOX(canvas);
    }

    @SuppressLint("WrongConstant")
    private void drawDashLineOX(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#84888e"));
        Path path = new Path();
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 5)}, 1);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setPathEffect(dashPathEffect);

        // Multiple 2.1666… is where 94 plots (0.5 + 5/3), the boundary between the #ffff00 and
        // #97c8ee dots below.
        path.moveTo(0, DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 2.166666666666667d)));
        path.lineTo(DensityUtil.dip2px(getContext(), 300), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL * 2.166666666666667d)));
        canvas.drawPath(path, paint);
    }

    @SuppressLint("WrongConstant")
    private void drawValueOX(Canvas canvas) {
        //画连线
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(LINE_CONNECT);
        // Only a lower clamp at 90 applies, which plots at 0.5 + 9/3 = 3.5. Values above 99 are
        // not clamped and rise above the top row; for example, 100 plots at about 0.17.
        for (int i=0;i<valueListOX.size()-1;i++){
            double start = valueListOX.get(i);
            double stop = valueListOX.get(i+1);
            if(start<90){
                start = 90;
            }
            if(stop<90){
                stop = 90;
            }
            paint.setColor(Color.parseColor("#84888e"));
            canvas.drawLine(DensityUtil.dip2px(getContext(), 20 + i * 60),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.5 + (99 - start)/ 3d))),
                    DensityUtil.dip2px(getContext(), 20 + (i + 1) * 60),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.5 + (99 - stop)/ 3d))), paint);
        }
        //画后景圆
        //画字
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(20);
        for (int i=0;i<valueListOX.size();i++){
            // Tiers: below 90 is pinned at 3.5 in #000000 with the label at 3.2; 90 to 93 is
            // plotted in #ffff00; 94 and up is plotted in #97c8ee.
            if(valueListOX.get(i)<90){
                paint.setColor(Color.parseColor("#000000"));
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(3.5f))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(valueListOX.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(3.2))), paint);
            }else if(valueListOX.get(i)<94){
                paint.setColor(Color.parseColor("#ffff00"));
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.5f + (99 - valueListOX.get(i))/ 3d))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                // (99 - value) is int arithmetic before dividing by 3d, so 92 gives 0.5 + 7/3 ≈
                // 2.83, with the label at about 2.53.
                canvas.drawText(valueListOX.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.2 + (99 - valueListOX.get(i))/ 3d))), paint);
            }else{
                paint.setColor(Color.parseColor("#97c8ee"));
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.5f + (99 - valueListOX.get(i))/ 3d))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(valueListOX.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.2 + (99 - valueListOX.get(i))/ 3d))), paint);
            }
        }
        //显示时间
        for (int i=0;i<timeStringListOX.size();i++){
            if(i<timeArrayList.size()){
                timeArrayList.get(i).setText(timeStringListOX.get(i));
                timeArrayList.get(i).setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The guide step draws nothing, so this chart has no dashed lines; only the values from
     * valueListHR are plotted.
     */
    private void drawHR(Canvas canvas) {
        drawDashLineHR(canvas);
        drawValueHR(canvas);
    }

    private void drawDashLineHR(Canvas canvas) {
    }

    @SuppressLint("WrongConstant")
    private void drawValueHR(Canvas canvas) {
        //画连线
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(LINE_CONNECT);
        // Segments clamp to 40..100 on the scale 0.5 + (100 - v)/20: 100 plots at 0.5, 70 at 2.0,
        // and 40 at 3.5.
        for (int i=0;i<valueListHR.size()-1;i++){
            double start = valueListHR.get(i);
            double stop = valueListHR.get(i+1);
            if(start>100){
                start = 100;
            }
            if(stop>100){
                stop = 100;
            }
            if(start<40){
                start = 40;
            }
            if(stop<40){
                stop = 40;
            }
            paint.setColor(Color.parseColor("#84888e"));
            canvas.drawLine(DensityUtil.dip2px(getContext(), 20 + i * 60),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.5 + (100 - start)/ 20d))),
                    DensityUtil.dip2px(getContext(), 20 + (i + 1) * 60),
                    DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.5 + (100 - stop)/ 20d))), paint);
        }
        //画后景圆
        //画字
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(20);
        for (int i=0;i<valueListHR.size();i++){
            // Both out-of-range cases use #ffff00: above 100 the dot is pinned at 0.5 with the
            // label at 0.2, and below 40 it is pinned at 3.5 with the label at 3.2.
            if(valueListHR.get(i)>100){
                paint.setColor(Color.parseColor("#ffff00"));
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.5f))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(valueListHR.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.2))), paint);
            }else if(valueListHR.get(i)<40){
                paint.setColor(Color.parseColor("#ffff00"));
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(3.5f))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(valueListHR.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(3.2))), paint);
            }else{
                // Every in-range dot is #97c8ee. For example, 85 gives 0.5 + 15/20 = 1.25, with
                // the label at 0.95.
                paint.setColor(Color.parseColor("#97c8ee"));
                canvas.drawCircle(DensityUtil.dip2px(getContext(),20 + i * 60),DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.5f + (100 - valueListHR.get(i))/ 20d))),RADIUS,paint);
                paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(valueListHR.get(i)+"", DensityUtil.dip2px(getContext(), 10 + i * 60), DensityUtil.dip2px(getContext(), (float) (COORNIDATE_INTERVAL *(0.2 + (100 - valueListHR.get(i))/ 20d))), paint);
            }
        }
        //显示时间
        for (int i=0;i<timeStringListHR.size();i++){
            // Only the first five HR times reach the labels; the rest are ignored.
            if(i<timeArrayList.size()){
                timeArrayList.get(i).setText(timeStringListHR.get(i));
                timeArrayList.get(i).setVisibility(VISIBLE);
            }
        }
    }
}
