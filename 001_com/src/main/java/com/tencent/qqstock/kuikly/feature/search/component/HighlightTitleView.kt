/*
 * Builder passed to SearchResultHighlightText in StockInfoRow; it attaches a HighlightTitleAttr
 * built from the same cell.
 */
package com.tencent.qqstock.kuikly.feature.search.component

/**
 * 标题区域（搜索结果高亮文本）
 * 功能：显示股票名称，并高亮其中与搜索输入匹配的部分。
 */
class HighlightTitleView(private val ctx: SearchStockCellView) : (SearchResultHighlightTextView) -> Unit {
    override fun invoke(target: SearchResultHighlightTextView) {
        target.attr(
            HighlightTitleAttr(ctx)
        )
    }
}
