/*
 * Styles a heading text view by applying PositionTabTitleAttr, which reads home for density
 * scaling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class PositionTabTitleText(
    private val home: MockTradeHome,
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr(PositionTabTitleAttr(home))
    }
}
