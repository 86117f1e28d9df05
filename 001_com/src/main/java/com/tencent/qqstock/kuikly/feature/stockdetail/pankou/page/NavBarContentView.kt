/*
 * Fills the navigation-bar container: column layout first, then the title text, then the price
 * row, both built from the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class NavBarContentView(private val page: FenJiaDaDanPage) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.apply {
            attr(NavBarRowAttr)
            addText { NavBarTitleView(page)(this) }
            View(NavBarPriceRowView(page))
        }
    }
}
