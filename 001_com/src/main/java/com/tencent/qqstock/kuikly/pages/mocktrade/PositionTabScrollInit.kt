/*
 * Sets up the position tab's scroller: PositionTabScrollerAttr, which takes no home reference,
 * styles it, and one child built by PositionTabBodyInit holds all scrolling content.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View

/**
 * 持仓 Tab 的外层滚动容器。
 */
internal class PositionTabScrollInit(
    private val home: MockTradeHome
) : Function1<ScrollerView<*, *>, Unit> {
    override fun invoke(positionScroll: ScrollerView<*, *>) {
        positionScroll.attr(PositionTabScrollerAttr)
        positionScroll.View(PositionTabBodyInit(home))
    }
}
