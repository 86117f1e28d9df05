package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

/**
 * Styles the profit cell's TextView by handing its attributes to PositionTabProfitTextAttr,
 * passing the same home along.
 */
internal class PositionTabProfitText(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        with(qsText) {
            attr { PositionTabProfitTextAttr(home)(this) }
        }
    }

}
