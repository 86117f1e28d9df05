/*
 * Styles the navigation bar's current-price text with the page's current price, at size 11 scaled
 * for the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class NavBarCurrentPriceViewAttr(private val page: FenJiaDaDanPage) :
    (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        p1.apply {
            text(page.currentPrice)
            fontSize(page.scaleForView(11.0f))
            // Same getPriceColor as the price-change text, so both texts change colour together.
            color(page.getPriceColor())
        }
    }
}
