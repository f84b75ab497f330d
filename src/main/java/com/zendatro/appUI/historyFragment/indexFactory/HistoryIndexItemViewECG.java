/*
 * Builds the ECG history row from its own layout and does not call the base creatView, so the base
 * fields stay unset and no chart is added. The header shows the title, an empty unit and an
 * average heart rate read from the application singleton.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatro.appUI.HealthApplication;
import com.zendatro.healthmonitor.R;

public class HistoryIndexItemViewECG extends HistoryIndexItemView {
    TextView coordinate0,
            coordinate1,
            coordinate2,
            coordinate3;
    ImageView icon;
    TextView name, unit;
    RelativeLayout chartContainer;

    @Override
    public View creatView(Context context, LayoutInflater inflater, String title, String unit) {
        View item = inflater.inflate(R.layout.fragment_history_item_ecg, null);
        ImageView icon = (ImageView) item.findViewById(R.id.history_item_head_icon);
        TextView name = (TextView) item.findViewById(R.id.history_item_head_name);
        TextView unitTV = (TextView) item.findViewById(R.id.history_item_head_unit);
        TextView avgHrTextView = (TextView) item.findViewById(R.id.history_item_ecg_hrv);
        // The label string is followed directly by the stored value, with no separator added.
        avgHrTextView.setText(context.getString(R.string.ecg_activity_avghr) + HealthApplication.getInstance().getHistoryItemEcgAvgHr());
        icon.setImageResource(R.drawable.icon_history_item_ecg);
        name.setText(title);
        // The unit argument is ignored here; the unit view is always cleared.
        unitTV.setText("");
        return item;
    }
}
