package com.lt.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BgLineChartView extends LineChartView {

    public boolean useMgdl;

    public BgLineChartView(Context context) {
        super(context);
    }

    public BgLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // When the alternate unit is active, the value is scaled by 18 before formatting
    @Override
    public String formatValue(Object value) {
        // With the unit flag set, value must be a boxed Float, or the cast throws.
        return super.formatValue(useMgdl ? (float) value * 18 : value);
    }

    public void setUnit(boolean useMgdl) {
        this.useMgdl = useMgdl;
        // postInvalidate allows calls off the UI thread; the redraw reformats displayed values
        // with the new unit.
        postInvalidate();
    }
}
