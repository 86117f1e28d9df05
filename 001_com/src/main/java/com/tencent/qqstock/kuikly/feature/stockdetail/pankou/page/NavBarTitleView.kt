/*
 * Applies NavBarTitleAttr, built from the page, to the title text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class NavBarTitleView(private val page: FenJiaDaDanPage) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr(NavBarTitleAttr(page))
    }
}
