/*
 * Applies PositionEarnTotalAttr to a text view, so the amount line takes its text, size, colour
 * and margin from the position.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

// 持仓盈亏金额行
class PositionEarnTotalText(
    private val position: JSONObject,
    private val ctx: MockTradeHome
) : Function1<TextView, Unit> {
    override operator fun invoke(qsText: TextView) {
        qsText.attr(PositionEarnTotalAttr(position, ctx))
    }
}
