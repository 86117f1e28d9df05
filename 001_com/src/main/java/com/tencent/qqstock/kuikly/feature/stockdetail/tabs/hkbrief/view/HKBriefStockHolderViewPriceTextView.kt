/*
 * Text initializer that applies the price label attributes, bound to the same view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class HKBriefStockHolderViewPriceTextView(private val ctx: HKBriefStockHolderView) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(HKBriefStockHolderViewPriceTextAttr(ctx))
    }
}
