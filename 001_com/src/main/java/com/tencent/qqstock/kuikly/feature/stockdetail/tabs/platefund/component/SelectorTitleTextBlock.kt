/*
 * Styles a text view as the selector title. All of its content and styling come from
 * SelectorTitleTextAttrBlock with the same ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class SelectorTitleTextBlock(private val ctx: PlateMoneyFlowHistoryView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.apply {
            attr(SelectorTitleTextAttrBlock(this@SelectorTitleTextBlock.ctx))

        }
    }
}
