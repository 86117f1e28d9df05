/*
 * Styles the main inflow value as bold text at scaled size 16.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/** 主力净流入数值的文本属性。 */
internal class MainInflowTextAttr(private val card: PlateMoneyFlowHotStocksCardView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // Text and color come from the card each time this runs, while the market-cap value uses a
        // fixed theme color.
        it.text(card.formatMainNetInflow())
        it.fontSize(card.scaleLimitedGear5(16f))
        it.fontWeightBold()
        it.color(card.mainInflowColor())
    }
}
