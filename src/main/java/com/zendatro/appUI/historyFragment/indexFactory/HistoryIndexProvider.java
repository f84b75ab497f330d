/*
 * Factory contract: each provider returns a new row builder for one history index.
 */
package com.zendatro.appUI.historyFragment.indexFactory;

public interface HistoryIndexProvider {
    abstract HistoryIndexItemView produce();
}
