/*
 * Renders one result row: it applies the row style, then delegates the content to
 * stockView.renderSearchCellContent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult

/**
 * 搜索/自选股结果行渲染闭包
 */
internal class ResultRowView(
    private val stockView: SearchStockView,
    private val item: SearchStockResult
) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(ResultRowAttr(stockView))
        // The flag is true outside search mode, where rows come from selfStockList. It is false
        // for search results.
        stockView.renderSearchCellContent(container, item, !stockView.isSearchMode)
    }
}
