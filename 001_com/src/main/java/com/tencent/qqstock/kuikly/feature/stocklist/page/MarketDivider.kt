/*
 * Styles a div as a 2-unit-wide gap by applying MarketDividerAttr.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivView

object MarketDivider : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(MarketDividerAttr)
    }
}
