/*
 * Builds the navigation-bar price row. It first applies the row attribute, then adds three texts
 * that appear in the order added.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

// 价格行
internal class NavBarPriceRowView(private val page: FenJiaDaDanPage) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.apply {
            attr(NavBarPriceRowViewAttr(page))
            // Order here is the on-screen order: current price, change, then change percent.
            addText { NavBarCurrentPriceView(page)(this) }
            addText { NavBarPriceChangeView(page)(this) }
            addText { NavBarPriceChangePercentView(page)(this) }
        }
    }
}
