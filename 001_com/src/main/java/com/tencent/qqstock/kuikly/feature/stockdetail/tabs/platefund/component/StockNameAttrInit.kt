/*
 * Styles the stock-name text in bold at a scaled 18 font size in the theme's heavyGray color; when
 * the card has no stock item or the name is null, the text is an empty string.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * PlateMoneyFlowHotStocksCardView attr 初始化 for stockNameAttrInit.
 */
internal class StockNameAttrInit(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.kuikly.core.views.TextAttr) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.views.TextAttr) {
        with(it) {
            text(ctx.attr.stockItem?.stock_name ?: "")
            fontSize(ctx.scaleLimitedGear5(18F))
            fontWeightBold()
            color(ctx.theme.heavyGray)
        }
    }
}
