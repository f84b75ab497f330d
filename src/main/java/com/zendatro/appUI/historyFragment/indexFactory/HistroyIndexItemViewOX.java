/*
 * Fills the oxygen row: axis labels, icon, title and unit, then a new HistoryIndexChartOX in the
 * container.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zendatro.healthmonitor.R;

public class HistroyIndexItemViewOX extends HistoryIndexItemView {
    @Override
    public View creatView(Context context, LayoutInflater inflater, String title, String unit) {
        View item = super.creatView(context, inflater, title, unit);
        // Labels step by 3 to match the chart, which puts 99, 96, 93 and 90 at 20, 60, 100 and 140
        // dp.
        coordinate0.setText("99");
        coordinate1.setText("96");
        coordinate2.setText("93");
        coordinate3.setText("90");
        icon.setImageResource(R.drawable.icon_history_item_ox);
        name.setText(title);
        this.unit.setText(unit);
        chartContainer.addView(new HistoryIndexChartOX(context));
        return item;
    }
}
