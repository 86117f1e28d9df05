/*
 * Styles the navigation bar's price-change text with the page's price change, at size 11 scaled
 * for the view, coloured as the current price is.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class NavBarPriceChangeViewAttr(private val page: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        p1.apply {
            text(page.priceChange)
            fontSize(page.scaleForView(11.0f))
            color(page.getPriceColor())
            // This gap scales by density, while the font scales for the view.
            marginLeft(page.scaleForDensity(15.0f))
        }
    }
}
