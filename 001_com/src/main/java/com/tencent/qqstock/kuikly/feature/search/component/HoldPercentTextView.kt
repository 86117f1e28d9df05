/*
 * Text builder that carries the percentage string and the cell, and forwards both into a new
 * HoldPercentTextAttr when invoked.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

/**
 * 持仓比例文本组件
 * 功能：显示股票的持仓比例（见 HoldPercentTextAttr）。
 */
class HoldPercentTextView(
    private val holdPercent: String,
    private val ctx: SearchStockCellView
) : (TextView) -> Unit {
    override fun invoke(target: TextView) {
        target.attr(
            HoldPercentTextAttr(holdPercent, ctx)
        )
    }
}
