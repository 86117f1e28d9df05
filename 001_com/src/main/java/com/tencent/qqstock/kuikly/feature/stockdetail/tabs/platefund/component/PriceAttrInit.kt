/*
 * Styles the price text of a hot-stocks card with the card's formatted price and the theme's
 * heavyGray color, using the same scaled 16 font size and 12 left margin as the change-percent
 * text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * PlateMoneyFlowHotStocksCardView attr 初始化 for priceAttrInit.
 */
internal class PriceAttrInit(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.kuikly.core.views.TextAttr) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.views.TextAttr) {
        with(it) {
            text(ctx.formatPrice())
            fontSize(ctx.scaleLimitedGear5(16F))
            color(ctx.theme.heavyGray)
            marginLeft(ctx.scaleForDensity(12F))
        }
    }
}
