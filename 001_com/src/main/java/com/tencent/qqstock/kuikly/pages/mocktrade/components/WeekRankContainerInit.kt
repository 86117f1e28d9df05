/*
 * Builds the list wrapper: styles the div with WeekRankEmptyListStyle, then nests a child div that
 * WeekRankDivInit fills.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class WeekRankContainerInit(private val ctx: WeekRank) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
                it.attr(
                    WeekRankEmptyListStyle(ctx)
                )
                it.View(WeekRankDivInit(ctx))
            
    }
}
