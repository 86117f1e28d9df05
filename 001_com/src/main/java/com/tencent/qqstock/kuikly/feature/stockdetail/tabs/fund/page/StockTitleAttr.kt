/*
 * Copies the item's name, code, stock type and tag text into the title attributes for one
 * rank-list row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitleAttr

internal fun StockTitleAttr(item: FundItem): QSRankListStockTitleAttr.() -> Unit {
    return {
        name = item.name
        code = item.code
        stockType = item.stockType
        tagText = item.tagText
    }
}
