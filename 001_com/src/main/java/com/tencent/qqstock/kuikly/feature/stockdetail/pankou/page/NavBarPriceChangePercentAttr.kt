/*
 * Styles the change-percent text: text taken from the page, font scaled from 11, and colour from
 * getPriceColor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class NavBarPriceChangePercentAttr(private val page: FenJiaDaDanPage) :
    (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        p1.apply {
            text(page.priceChangePercent)
            fontSize(page.scaleForView(11.0f))
            color(page.getPriceColor())
            // A 15-unit density-scaled gap separates it from the change text added before it.
            marginLeft(page.scaleForDensity(15.0f))
        }
    }
}
