/*
 * Fills the position scroller. It applies the default scroller attrs, then adds the tab container
 * as its only child.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View

// 持仓页滚动容器
class PositionScroller(
    private val ctx: MockTradeHome
) : Function1<ScrollerView<*, *>, Unit> {
    override operator fun invoke(scroller: ScrollerView<*, *>) { with(scroller) {
        attr(PositionScrollerDefaultAttr)

        View(PositionTabContainer(ctx))
    } }
}
