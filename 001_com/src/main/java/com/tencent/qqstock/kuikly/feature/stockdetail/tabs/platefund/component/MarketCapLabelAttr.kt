/*
 * Styles the fixed 总市值 label as small text in the card's data title color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/** 总市值标签的文本属性。 */
internal class MarketCapLabelAttr(private val card: PlateMoneyFlowHotStocksCardView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("总市值")
        it.fontSize(card.scaleLimitedGear5(12f))
        it.color(card.dataTitleColor())
        // This bottom margin is scaled by density rather than the font gear, and it spaces the
        // label from the value added after it.
        it.marginBottom(card.scaleForDensity(6f))
    }
}
