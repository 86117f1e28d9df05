/*
 * Builds the component's root: applies WeekRankRootAttr, adds two fixed child views, then appends
 * the list container through WeekRankVifInit only while WeekRankHasListItems holds.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class WeekRankViewInit(private val ctx: WeekRank) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
                it.attr(
                    WeekRankRootAttr(ctx)
                )
                it.View(WeekRankFirstChild(ctx))
                it.View(WeekRankSecondChild(ctx))
                it.vif(WeekRankHasListItems(ctx), WeekRankVifInit(ctx))
            
    }
}
