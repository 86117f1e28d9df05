/*
 * Applies PositionEarnPercentAttr to a text view, so the percentage line takes its text, size and
 * colour from the position and ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

// 持仓盈亏百分比行
class PositionEarnPercentText(
    private val position: JSONObject,
    private val ctx: MockTradeHome
) : Function1<TextView, Unit> {
    override operator fun invoke(qsText: TextView) {
        qsText.attr(PositionEarnPercentAttr(position, ctx))
    }
}
