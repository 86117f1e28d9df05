package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

/**
 * Styles the holding cell's TextView by handing its attributes to PositionTabHoldingTextAttr,
 * passing the same home along.
 */
internal class PositionTabHoldingText(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        with(qsText) {
            attr { PositionTabHoldingTextAttr(home)(this) }
        }
    }

}
