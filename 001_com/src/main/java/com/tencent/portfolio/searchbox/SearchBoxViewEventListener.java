package com.tencent.portfolio.searchbox;

import com.tencent.portfolio.common.data.BaseStockData;

/**
 * Callbacks from the history list: the header's clear button and a tapped stock row.
 */
public interface SearchBoxViewEventListener {
    void onListViewFooterClicked();

    void onListItemClicked(BaseStockData data);

    /**
     * A tapped row with its list position and whether it came from the hot-search list. Listeners
     * that need only the stock get the one-argument call.
     */
    default void onListItemClicked(BaseStockData data, int position, boolean fromHotSearch) {
        onListItemClicked(data);
    }

}
