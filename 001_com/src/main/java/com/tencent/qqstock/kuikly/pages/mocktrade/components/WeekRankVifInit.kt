/*
 * Body of the conditional branch in WeekRankViewInit: inside the ConditionView it adds one div
 * built by WeekRankContainerInit.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class WeekRankVifInit(private val ctx: WeekRank) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
                it.View(WeekRankContainerInit(ctx))
            
    }
}
