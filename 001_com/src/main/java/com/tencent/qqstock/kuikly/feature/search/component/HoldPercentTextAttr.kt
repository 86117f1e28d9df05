/*
 * Styles the percentage text; the value arrives as a string and is shown unchanged with a percent
 * sign appended, so "12.5" becomes "12.5%". StockInfoRow passes only non-empty strings.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 持仓比例文本属性
 * 样式逻辑：
 * 1. 文本内容：持仓比例 + "%"；
 * 2. 颜色：主题深灰色（theme.heavyGray）；
 * 3. 字号：15 经 scaleLimitedGear5 缩放。
 */
class HoldPercentTextAttr(
    private val holdPercent: String,
    private val ctx: SearchStockCellView
) : (TextAttr) -> Unit {
    override fun invoke(target: TextAttr) {
        // 内容：持仓比例 + %
        target.text("$holdPercent%")
        target.color(ctx.theme.heavyGray)
        target.fontSize(ctx.scaleLimitedGear5(15f))
    }
}
