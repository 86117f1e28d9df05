/*
 * Applies NavBarPriceChangeViewAttr, built from the page, to the price-change text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class NavBarPriceChangeView(private val page: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr(NavBarPriceChangeViewAttr(page))
    }
}
