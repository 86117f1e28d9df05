package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Builds the latest header cell: it first applies the PositionTabLatestCellAttr layout to the
 * DivView, then adds a text child styled by PositionTabLatestText.
 */
internal class PositionTabLatestCell(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr { PositionTabLatestCellAttr(home)(this) }
            addText { PositionTabLatestText(home)(this) }
        }
    }

}
