/*
 * Builds the label row: row attributes first, then the holding-ratio label, then a price label
 * that vif adds only while the view's hasPriceData returns true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HKBriefStockHolderViewContentView(private val ctx: HKBriefStockHolderView) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(HKBriefStockHolderViewRowAttr(ctx))
        view.addText(init = HKBriefStockHolderViewHoldingTextView(ctx))
        view.vif(HKBriefStockHolderViewHasPriceData(ctx)) { HKBriefStockHolderViewPriceCondition(ctx)(this) }
    }
}
