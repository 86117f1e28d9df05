/*
 * View builder that applies StockTitleAttr for the item, linking the title column to its
 * attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitleView

internal fun StockTitleItem(item: FundItem): QSRankListStockTitleView.() -> Unit {
    return {
        attr(StockTitleAttr(item))
    }
}
