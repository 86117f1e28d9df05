/*
 * Builds the history tab's scroller by applying an attribute block that takes no home, binding a
 * scroll event handler tied to home, and adding HistoryTabDivContent as its child.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View

internal class HistoryTabScrollerContent(
    private val home: MockTradeHome
) : (ScrollerView<*, *>) -> Unit {
    override fun invoke(scroller: ScrollerView<*, *>) {
        scroller.attr(HistoryTabScrollerAttr)
        scroller.event(HistoryTabScrollEvent(home))
        scroller.View(HistoryTabDivContent(home))
    }
}
