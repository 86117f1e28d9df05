/*
 * Adds the discount tag view under a conditional branch, handing the shared
 * ETFDepthDiscountRatioView on to DiscountTagBox.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class DiscountTagCondition(
    private val ctx: ETFDepthDiscountRatioView
) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        it.View(DiscountTagBox(ctx))
    }
}
