/*
 * Provider that returns a new temperature row builder on each call.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

public class HistroyIndexProviderBT implements HistoryIndexProvider {
    @Override
    public HistoryIndexItemView produce() {
        return new HistroyIndexItemViewBT();
    }
}
