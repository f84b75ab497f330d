/*
 * Provider that returns a new heart-rate row builder on each call.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

public class HistroyIndexProviderHR implements HistoryIndexProvider {
    @Override
    public HistoryIndexItemView produce() {
        return new HistroyIndexItemViewHR();
    }
}
