/*
 * Positions the value tag absolutely, taking its coordinates, text and colour all from the chart
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class ValueTagAttr(private val ctx: FeneSizeChartView) : (TagViewAttr) -> Unit {
    override fun invoke(attr: TagViewAttr) {
        attr.positionAbsolute()
        attr.left(ctx.valueTagX)
        attr.top(ctx.valueTagY)
        attr.text = ctx.valueTagText
        attr.color = ctx.valueTagColor
    }
}
