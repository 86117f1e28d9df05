/*
 * Gives the history tab's outer container the page view width and stacks its children vertically.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal class HistoryTabContainerAttr(
    private val home: MockTradeHome,
) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.width(home.pagerData.pageViewWidth)
        attr.flexDirectionColumn()
    }
}
