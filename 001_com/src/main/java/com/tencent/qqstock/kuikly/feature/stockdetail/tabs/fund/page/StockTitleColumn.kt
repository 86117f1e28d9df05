/*
 * Adds a QSRankListStockTitle cell to a container, with its attributes set from the item through
 * StockTitleItem.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle

internal fun StockTitleColumn(item: FundItem): ViewContainer<*, *>.() -> Unit {
    return {
        QSRankListStockTitle(StockTitleItem(item))
    }
}
