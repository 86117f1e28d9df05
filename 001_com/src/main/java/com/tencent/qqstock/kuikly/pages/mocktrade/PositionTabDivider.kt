/*
 * Renders the thin separator line by applying the size and bottom border from
 * PositionTabDividerAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView

internal class PositionTabDivider(
    private val home: MockTradeHome,
) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(PositionTabDividerAttr(home))
    }
}
