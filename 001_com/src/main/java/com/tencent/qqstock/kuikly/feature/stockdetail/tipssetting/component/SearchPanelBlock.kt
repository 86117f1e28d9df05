/*
 * Builds the header row. HeaderRowAttr styles the row, then the search field and the cancel button
 * are added as child views in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class SearchPanelBlock(private val stockView: SearchStockView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(HeaderRowAttr(stockView))
        // 搜索区域
        it.View(SearchFieldBlock(stockView))
        // 取消按钮
        it.View(SearchCancelBlock(stockView))
    }
}
