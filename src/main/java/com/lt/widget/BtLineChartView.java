/*
 * Shows temperature chart labels in Fahrenheit when switched on; only the label text is converted,
 * and points stay placed by their stored Celsius values.
 */
package com.lt.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 体温折线图
 */
public class BtLineChartView extends LineChartView {
    public BtLineChartView(Context context) {
        super(context);
    }

    public BtLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BtLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean useFahrenheit;

    @Override
    public String formatValue(Object value) {
        if (useFahrenheit) {
            // For example, 37 becomes 37 × 1.8 + 32 = 98.6 before the inherited format is applied.
            value = (Float) value * 1.8f + 32;
        }
        return super.formatValue(value);
    }

    public void setUnit(boolean useFahrenheit) {
        this.useFahrenheit = useFahrenheit;
        postInvalidate();
    }
}
