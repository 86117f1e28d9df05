/*
 * Styles a fixed label with a 12-unit font scaled by scaleLimitedGear5, the card's data-title
 * color, and a 6-unit bottom margin from scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import kotlin.jvm.internal.Lambda

internal class PlateMoneyFlowHotStocksCardViewBody_1_8_4_2_1(private val ctx: PlateMoneyFlowHotStocksCardView) : Lambda<Unit>(1), (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("主力净流入")
        it.fontSize(ctx.scaleLimitedGear5(12F))
        // The color comes from the card view, unlike the fixed stock-code color in 1_7_3_1.
        it.color(ctx.dataTitleColor())
        it.marginBottom(ctx.scaleForDensity(6F))
    }
}
