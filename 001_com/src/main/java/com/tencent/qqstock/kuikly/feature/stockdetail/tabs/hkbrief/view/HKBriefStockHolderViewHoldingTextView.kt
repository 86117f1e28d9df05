/*
 * Text initializer that applies the holding-ratio label attributes, bound to the same view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

internal class HKBriefStockHolderViewHoldingTextView(private val ctx: HKBriefStockHolderView) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(HKBriefStockHolderViewHoldingTextAttr(ctx))
    }
}
