/*
 * Positions the long-press detail panel and fills it from the chart view's touch state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class TouchDetailAttrBuilder(private val ctx: FeneSizeChartView) : (TouchDetailAttr) -> Unit {
    override fun invoke(attr: TouchDetailAttr) {
        attr.positionAbsolute()
        attr.top(0f)
        // Docks the panel opposite the press: with a width of 300, an x of 100 or 150 pins it
        // right, and an x of 200 pins it left.
        if (ctx.longPressX <= ctx.canvasWidth / 2) {
            attr.right(0f)
        } else {
            attr.left(0f)
        }
        attr.timeLabel = ctx.touchTimeLabel
        attr.typeTitle = ctx.touchTypeTitle
        attr.typeValue = ctx.touchTypeValue
        attr.typeValueColor = ctx.theme.heavyGray
        attr.priceValue = ctx.touchPriceValue
    }
}
