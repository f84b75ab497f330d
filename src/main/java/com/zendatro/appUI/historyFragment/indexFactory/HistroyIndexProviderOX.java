/*
 * Provider that returns a new oxygen row builder on each call.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

public class HistroyIndexProviderOX implements HistoryIndexProvider {

    @Override
    public HistoryIndexItemView produce() {
        return new HistroyIndexItemViewOX();
    }
}
