/*
 * Registers a scroll handler on the history scroller's events; the handler is a HistoryTabScroll
 * bound to home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ScrollerEvent

internal class HistoryTabScrollEvent(
    private val home: MockTradeHome,
) : ((ScrollerEvent) -> Unit) {
    override fun invoke(scrollerEvent: ScrollerEvent) {
        scrollerEvent.scroll(HistoryTabScroll(home))
    }
}
