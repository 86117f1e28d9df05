/*
 * Copies a stock item's name, code and tag onto a rank-list title. stockType is the same fixed
 * string for every item.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitleAttr

internal class TitleAttrAction(
    private val item: StockItem
) : (QSRankListStockTitleAttr) -> Unit {
    override fun invoke(title: QSRankListStockTitleAttr) {
        title.name = item.name
        title.code = item.code
        title.tagText = item.tag
        title.stockType = "GP"
    }
}
