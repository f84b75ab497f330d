/*
 * Fills the heart-rate row: axis labels from 100 down to 40 in steps of 20, then the icon, title
 * and unit, and a new HistoryIndexChartHR in the container.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zendatro.healthmonitor.R;

public class HistroyIndexItemViewHR extends HistoryIndexItemView {
    @Override
    public View creatView(Context context, LayoutInflater inflater, String title, String unit) {
        View item = super.creatView(context, inflater, title, unit);
        coordinate0.setText("100");
        coordinate1.setText("80");
        coordinate2.setText("60");
        coordinate3.setText("40");
        icon.setImageResource(R.drawable.icon_history_item_hr);
        name.setText(title);
        this.unit.setText(unit);
        // The chart draws from its static lists, which HistoryIndexQueryDBRunnableHR fills.
        chartContainer.addView(new HistoryIndexChartHR(context));
        return item;
    }
}
