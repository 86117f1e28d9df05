/*
 * Builds one header cell: it applies the cell layout from PositionTabCellAttr, then adds a text
 * child styled by PositionTabTitleText.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PositionTabCell(
    private val home: MockTradeHome,
) : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(PositionTabCellAttr(home))
        p1.addText {
            PositionTabTitleText(home).invoke(this)
        }
    }
}
