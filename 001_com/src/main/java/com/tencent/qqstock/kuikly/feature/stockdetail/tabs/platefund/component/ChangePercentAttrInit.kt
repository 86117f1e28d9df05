/*
 * Styles the change-percent text of a hot-stocks card: it takes the formatted value and its color
 * from the card, and sizes the 16 font and 12 left margin through the card's screen-scaling
 * helpers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * PlateMoneyFlowHotStocksCardView attr 初始化 for changePercentAttrInit.
 */
internal class ChangePercentAttrInit(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.kuikly.core.views.TextAttr) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.views.TextAttr) {
        with(it) {
            text(ctx.formatChangePercent())
            fontSize(ctx.scaleLimitedGear5(16F))
            color(ctx.changePercentColor())
            marginLeft(ctx.scaleForDensity(12F))
        }
    }
}
