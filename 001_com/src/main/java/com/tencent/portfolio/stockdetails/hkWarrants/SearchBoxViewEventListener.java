/*
 * Callbacks for a tapped stock row and for a request to clear all history.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import com.tencent.portfolio.common.data.BaseStockData;

public interface SearchBoxViewEventListener {
    void onListItemClicked(BaseStockData stock, boolean isFromHistory);

    void onClearAllHistoryClicked();
}
