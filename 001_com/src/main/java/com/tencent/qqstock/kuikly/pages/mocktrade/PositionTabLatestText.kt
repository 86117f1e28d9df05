package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

/**
 * Styles the latest cell's TextView by handing its attributes to PositionTabLatestTextAttr,
 * passing the same home along.
 */
internal class PositionTabLatestText(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        with(qsText) {
            attr { PositionTabLatestTextAttr(home)(this) }
        }
    }

}
