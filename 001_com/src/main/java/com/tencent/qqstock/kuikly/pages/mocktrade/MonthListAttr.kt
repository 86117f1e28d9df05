/*
 * Lays out the month list as a column as wide as the page, stacking its children from top to
 * bottom.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal class MonthListAttr(
    private val home: MockTradeHome,
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(home.pagerData.pageViewWidth)
        attr.flexDirectionColumn()
    }
}
