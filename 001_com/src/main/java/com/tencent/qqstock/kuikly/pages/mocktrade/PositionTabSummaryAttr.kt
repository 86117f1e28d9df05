package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * The position tab's header row (PositionTabSummary): its column titles side by side, at the
 * header's 28.5 height (PositionTabHeaderAttr).
 */
internal class PositionTabSummaryAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.height(ctx.scaleForDensity(28.5f))
    }
}
