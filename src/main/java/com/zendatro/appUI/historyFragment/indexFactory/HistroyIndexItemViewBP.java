/*
 * Fills the blood-pressure row: axis labels from 180 down to 60 in steps of 40, then the icon,
 * title and unit, and a new HistoryIndexChartBP in the container.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zendatro.healthmonitor.R;

public class HistroyIndexItemViewBP extends HistoryIndexItemView {
    @Override
    public View creatView(Context context, LayoutInflater inflater, String title, String unit) {
        View item = super.creatView(context, inflater, title, unit);
        coordinate0.setText("180");
        coordinate1.setText("140");
        coordinate2.setText("100");
        coordinate3.setText("60");
        icon.setImageResource(R.drawable.icon_history_item_bp);
        name.setText(title);
        this.unit.setText(unit);
        // A fresh chart view is created each time; its data comes from the chart's static lists.
        chartContainer.addView(new HistoryIndexChartBP(context));
        return item;
    }
}
