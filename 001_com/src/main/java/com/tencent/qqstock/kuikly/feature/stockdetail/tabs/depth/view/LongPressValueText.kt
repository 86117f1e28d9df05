/*
 * Applies LongPressValueTextAttr to the value text view, passing the shared
 * ETFDepthDiscountRatioView through.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class LongPressValueText(private val ctx: ETFDepthDiscountRatioView) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(LongPressValueTextAttr(ctx))
    }
}
