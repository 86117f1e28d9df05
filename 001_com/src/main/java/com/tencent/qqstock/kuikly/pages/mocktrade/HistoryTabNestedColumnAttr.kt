/*
 * Gives the nested column inside the history tab the page view width and a vertical layout, the
 * same as the container.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal class HistoryTabNestedColumnAttr(
    private val home: MockTradeHome,
) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.width(home.pagerData.pageViewWidth)
        attr.flexDirectionColumn()
    }
}
