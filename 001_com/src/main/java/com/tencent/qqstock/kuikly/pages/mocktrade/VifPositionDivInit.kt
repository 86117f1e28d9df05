/*
 * Builds the position content: sets the height through PositionTabHeightAttr, then adds a child
 * View and a Scroller, both bound to the same home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View

/**
 * vif 条件成立时的 Div
 * 包含：一个子 Div + 一个 Scroller
 */
internal class VifPositionDivInit(private val home: MockTradeHome) : Function1<DivView, Unit> {
    override fun invoke(attr: DivView) {
        attr.attr(PositionTabHeightAttr(home))
        // Children are added in call order, so this View comes before the Scroller among the Div's
        // children.
        attr.View(VifPositionDivChildren(home))
        attr.Scroller(VifPositionScrollerChildren(home))
    }
}
