/*
 * Base builder for a history list row: it inflates the shared row layout and binds the header, the
 * four axis-label views and the chart container into package-visible fields. It returns the row
 * for a subclass to fill in. Subclasses call super.creatView first, then set the labels and add a
 * chart view to the container.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatro.healthmonitor.R;

public abstract class HistoryIndexItemView {
    TextView coordinate0,
            coordinate1,
            coordinate2,
            coordinate3;
    ImageView icon;
    TextView name, unit;
    RelativeLayout chartContainer;

    public View creatView(Context context, LayoutInflater inflater,
                          String title, String unit) {
        // The layout is inflated with a null root, so the row is returned unattached.
        View item = inflater.inflate(R.layout.fragment_history_item, null);
        coordinate0 = (TextView) item.findViewById(R.id.history_item_coordinate_0);
        coordinate1 = (TextView) item.findViewById(R.id.history_item_coordinate_1);
        coordinate2 = (TextView) item.findViewById(R.id.history_item_coordinate_2);
        coordinate3 = (TextView) item.findViewById(R.id.history_item_coordinate_3);
        icon = (ImageView) item.findViewById(R.id.history_item_head_icon);
        name = (TextView) item.findViewById(R.id.history_item_head_name);
        this.unit = (TextView) item.findViewById(R.id.history_item_head_unit);
        chartContainer = (RelativeLayout) item.findViewById(R.id.history_index_chart_container);
        // The container is emptied so that a subclass's addView leaves only its own chart in it.
        chartContainer.removeAllViews();
        return item;
    }
}
