package com.tencent.portfolio.searchbox;

import com.tencent.portfolio.common.data.BaseStockData;

/**
 * Callbacks from the history list: the header's clear button and a tapped stock row.
 */
public interface SearchBoxViewEventListener {
    void onListViewFooterClicked();

    void onListItemClicked(BaseStockData data);

}
