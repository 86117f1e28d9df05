/*
 * Styles the text view added after the selector title. All of its content comes from
 * SelectorTriangleTextAttrBlock with the same ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class SelectorTriangleTextBlock(private val ctx: PlateMoneyFlowHistoryView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.apply {
            attr(SelectorTriangleTextAttrBlock(this@SelectorTriangleTextBlock.ctx))
        }
    }
}
