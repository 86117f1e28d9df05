/*
 * Fills a conditional block with one separator view; whether the block renders depends on the
 * condition the ConditionView was given, not on this class.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.View

/**
 * PlateMoneyFlowHotStocksCardView vif 初始化 for separatorVif.
 */
internal class SeparatorVif(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.kuikly.core.directives.ConditionView) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.directives.ConditionView) {
        it.View(SeparatorViewInit(ctx))
    }
}
