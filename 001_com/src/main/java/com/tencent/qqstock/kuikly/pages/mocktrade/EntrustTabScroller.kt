/*
 * Fills the entrust tab's ScrollerView: applies the shared scroller attributes, then nests one
 * View built by EntrustTabContent with the same home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View

internal class EntrustTabScroller(
    private val home: MockTradeHome,
) : ((ScrollerView<*, *>) -> Unit) {
    override fun invoke(scroller: ScrollerView<*, *>) {
        scroller.attr(EntrustTabScrollerAttr)
        scroller.View(EntrustTabContent(home))
    }
}
