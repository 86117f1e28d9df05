/*
 * Content of the price condition, which adds the price label text view bound to the same view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HKBriefStockHolderViewPriceCondition(private val ctx: HKBriefStockHolderView) : Function1<ConditionView, Unit> {
    override fun invoke(view: ConditionView) {
        view.addText(init = HKBriefStockHolderViewPriceTextView(ctx))
    }
}
