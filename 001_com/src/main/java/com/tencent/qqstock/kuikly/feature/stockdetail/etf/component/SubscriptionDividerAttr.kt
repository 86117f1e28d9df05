/*
 * Styles a divider strip: a density-scaled height of 6 and the theme's background colour, as a
 * function object over DivAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SubscriptionDividerAttr(private val page: StockDetailETFSubDetailPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(page.scaleForDensity(6f))
        attr.backgroundColor(page.theme.background)
    }
}
