/*
 * Styles the "已添加" label; its color comes from ctx.addedColor(), the same call AddedStockViewAttr
 * uses for the border, so text and border match.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class AddedStockTextAttr(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("已添加")
        attr.fontSize(ctx.scaleLimitedGear5(14f))
        attr.color(ctx.addedColor())
    }
}
