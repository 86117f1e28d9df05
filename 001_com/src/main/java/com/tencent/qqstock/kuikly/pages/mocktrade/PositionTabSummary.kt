/*
 * Builds the summary header: applies PositionTabSummaryAttr, then adds four child views, the three
 * tab cells and the total-profit column, each given ctx, in the order they are added.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class PositionTabSummary(private val ctx: MockTradeHome) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(PositionTabSummaryAttr(ctx))
        view.View(PositionTabCell(ctx))
        view.View(PositionTabHoldingCell(ctx))
        view.View(PositionTabLatestCell(ctx))
        view.View(TotalProfitColumn(ctx))
    }
}
