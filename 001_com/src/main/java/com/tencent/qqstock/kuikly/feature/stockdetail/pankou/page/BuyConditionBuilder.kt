/*
 * Fills the vif branch that Level1SummaryBuilder shows when the purchase condition holds, adding
 * one view that BuyViewBuilder builds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class BuyConditionBuilder(
    private val ctx: FenJiaDaDanPage
) : ((ConditionView) -> Unit) {
    override fun invoke(p1: ConditionView) {
        p1.View(BuyViewBuilder(ctx))
    }
}
