/*
 * Configures a title view for one stock item by applying a TitleAttrAction bound to that item.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitleView

internal class TitleViewAction(
    private val item: StockItem
) : (QSRankListStockTitleView) -> Unit {
    override fun invoke(title: QSRankListStockTitleView) {
        title.attr(TitleAttrAction(item))
    }
}
