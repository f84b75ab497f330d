/*
 * Fills the temperature row: the axis labels are in Celsius or converted to Fahrenheit depending
 * on the application's unit setting, then the title, unit and a new HistoryIndexChartBT are added.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.appUI.customerClass.ConstantValue;

public class HistroyIndexItemViewBT extends HistoryIndexItemView {
    @Override
    public View creatView(Context context, LayoutInflater inflater, String title, String unit) {
        View item = super.creatView(context, inflater, title, unit);
        // Celsius labels run from 40 to 34 in steps of 2; otherwise each is converted by C * 1.8 +
        // 32, giving 104.0, 100.4, 96.8 and 93.2.
        if (HealthApplication.getInstance().getBtUnit() == ConstantValue.BT_C) {
            coordinate0.setText("40");
            coordinate1.setText("38");
            coordinate2.setText("36");
            coordinate3.setText("34");
        } else {
            // %.1f uses the default locale, so the decimal separator can be a comma.
            coordinate0.setText(String.format("%.1f", 40 * 1.8 + 32));
            coordinate1.setText(String.format("%.1f", 38 * 1.8 + 32));
            coordinate2.setText(String.format("%.1f", 36 * 1.8 + 32));
            coordinate3.setText(String.format("%.1f", 34 * 1.8 + 32));
        }
        // No icon is set here, unlike the other rows.
        name.setText(title);
        this.unit.setText(unit);
        chartContainer.addView(new HistoryIndexChartBT(context));
        return item;
    }
}
