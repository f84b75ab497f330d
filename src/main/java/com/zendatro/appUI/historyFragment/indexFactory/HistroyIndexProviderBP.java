/*
 * Provider that returns a new blood-pressure row builder on each call.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

public class HistroyIndexProviderBP implements HistoryIndexProvider {
    @Override
    public HistoryIndexItemView produce() {
        return new HistroyIndexItemViewBP();
    }
}
