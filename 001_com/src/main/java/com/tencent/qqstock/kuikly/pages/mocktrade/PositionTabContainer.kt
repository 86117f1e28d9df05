/*
 * Builds the scrolled content. It styles the container, adds two part views, then repeats
 * PositionItemLoop through vforIndex.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

// 持仓页签容器
class PositionTabContainer(
    private val ctx: MockTradeHome
) : Function1<DivView, Unit> {
    override operator fun invoke(view: DivView) { with(view) {
        attr(PositionTabContainerAttr(ctx))

        View(PositionTabPart2(ctx))
        View(PositionTabPart3(ctx))
        // The number of entries comes from PositionTabLoopCount.
        vforIndex(PositionTabLoopCount(ctx), PositionItemLoop(ctx))
    } }
}
