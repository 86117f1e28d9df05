/*
 * Styles a stock's name as one centred line in the theme's heavyGray colour, at size 16 scaled by
 * scaleLimitedGear3.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchHotStock

internal class HotStocksNameTextAttr(
    private val view: HotStocksView,
    private val stock: SearchHotStock
) :
    (TextAttr.() -> Unit) {

    override fun invoke(attr: TextAttr) {
        val hotWidth = if (stock.tag == "hot") 17f else 0f
        // The width is capped at a third of the page minus 8, and 17 less again for hot stocks,
        // leaving room for the 2-wide divider and 15-wide icon. A 375-wide page gives 117, or 100
        // when hot.
        attr.maxWidth(view.pagerData.pageViewWidth / 3f - 8f - hotWidth)
        attr.alignSelfCenter()
        attr.text(stock.stockName)
        attr.fontSize(view.scaleLimitedGear3(16f))
        attr.color(view.theme.heavyGray)
        attr.textAlignCenter()
        attr.lines(1)
    }
}
