/*
 * Styles the price tag with an absolute position and text taken from the chart view, in the
 * primary theme colour at 0.8 alpha.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.qqstock.kuikly.base.theme.withAlpha

internal class PriceTagAttr(private val ctx: FeneSizeChartView) : (TagViewAttr) -> Unit {
    override fun invoke(attr: TagViewAttr) {
        attr.positionAbsolute()
        attr.left(ctx.priceTagX)
        attr.top(ctx.priceTagY)
        attr.text = ctx.priceTagText
        attr.color = withAlpha(ctx.theme.primary, 0.8)
    }
}
