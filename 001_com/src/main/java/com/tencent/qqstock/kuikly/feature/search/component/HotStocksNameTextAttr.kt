/*
 * Styles a stock's name as a single centred line in the theme's heavyGray colour, with font size
 * 15 passed through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

internal class HotStocksNameTextAttr(
    private val ctx: HotStocksView,
    private val stock: SearchHotStock
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // a third of the page, leaving room for the icon on hot stocks
        attr.maxWidth(
            ctx.pagerData.pageViewWidth / 3f
            - 8f
            - if (stock.tag == "hot") 17f else 0f
        )
        attr.alignSelfCenter()
        attr.text(stock.stockName)
        attr.fontSize(ctx.scaleLimitedGear5(15f))
        attr.color(ctx.theme.heavyGray)
        attr.textAlignCenter()
        attr.lines(1)
    }
}
