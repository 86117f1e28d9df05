package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Builds the profit header cell: it first applies the PositionTabProfitCellAttr layout to the
 * DivView, then adds a text child styled by PositionTabProfitText.
 */
internal class PositionTabProfitCell(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr { PositionTabProfitCellAttr(home)(this) }
            addText { PositionTabProfitText(home)(this) }
        }
    }

}
