/*
 * Body of a conditional view: when the condition holds, it adds one div, built by
 * SelectButtonBlock with the same ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class PlateHistoryButtonVif(private val ctx: PlateMoneyFlowHistoryView) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.apply {
            View(SelectButtonBlock(this@PlateHistoryButtonVif.ctx))

        }
    }
}
