/*
 * Builds the stock info row in order: it applies CellRowAttr, then adds the highlighted name, a
 * spacer and, if present, the percentage text, all read from one cell.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 股票信息行（横向布局）
 * 作用：包含股票名称（高亮）、间隔器，以及持仓比例不为空时的持仓比例文本。
 */
class StockInfoRow(private val ctx: SearchStockCellView) : (DivView) -> Unit {
    override fun invoke(target: DivView) {
        target.attr(CellRowAttr)
        target.SearchResultHighlightText(HighlightTitleView(ctx))
        // The spacer is always added, so a gap follows the name even when no percentage is shown.
        target.View(IconSpacerView(ctx))
        // 仅在持仓比例非空时显示
        ctx.attr.stock?.holdPercent?.takeIf { it.isNotEmpty() }?.let { num ->
            target.addText(init = HoldPercentTextView(num, ctx))
        }
    }
}
