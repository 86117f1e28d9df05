/*
 * Makes the content a vertical column as wide as the page view, reading home.pagerData on each
 * call.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal class PositionTabContentAttr(
    private val home: MockTradeHome,
) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.width((home.pagerData.pageViewWidth))
        p1.flexDirectionColumn()
    }
}
