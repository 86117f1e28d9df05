/*
 * Sets up the current-price text by applying NavBarCurrentPriceViewAttr built from the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class NavBarCurrentPriceView(private val page: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr(NavBarCurrentPriceViewAttr(page))
    }
}
