/*
 * Provider that returns a new ECG row builder on each call.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

public class HistroyIndexProviderECG implements HistoryIndexProvider {
    @Override
    public HistoryIndexItemView produce() {
        return new HistoryIndexItemViewECG();
    }
}
