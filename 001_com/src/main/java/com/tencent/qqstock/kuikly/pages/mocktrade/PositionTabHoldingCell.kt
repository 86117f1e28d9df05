package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Builds the holding header cell: it first applies the PositionTabHoldingCellAttr layout to the
 * DivView, then adds a text child styled by PositionTabHoldingText.
 */
internal class PositionTabHoldingCell(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr { PositionTabHoldingCellAttr(home)(this) }
            addText { PositionTabHoldingText(home)(this) }
        }
    }

}
