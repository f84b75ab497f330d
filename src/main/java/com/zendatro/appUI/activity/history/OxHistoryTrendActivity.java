package com.zendatro.appUI.activity.history;

import com.zendatro.appUI.customerClass.HistoryTrendChart;

/**
 * Shows the stored SpO2 trend on the blood pressure trend screen.
 */
public class OxHistoryTrendActivity extends BpHistoryTrendActivity {

    /**
     * Only the chart item and the loader type differ from the blood pressure screen.
     */
    @Override
    protected int getItem() {
        return HistoryTrendChart.ITEM_OX;
    }

    @Override
    protected int getLoaderType() {
        return 2;
    }
}
