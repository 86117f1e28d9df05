/*
 * Lays out a history month block as a vertical column, as wide as the page view reported by
 * home.pagerData.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal class HistoryMonthColumnAttr(
    private val home: MockTradeHome,
) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.width(home.pagerData.pageViewWidth)
        attr.flexDirectionColumn()
    }
}
