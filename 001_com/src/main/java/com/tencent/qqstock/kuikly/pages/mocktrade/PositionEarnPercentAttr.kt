/*
 * Styles the earnings percentage text using fields of the position JSON.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 持仓盈亏百分比文本
class PositionEarnPercentAttr(
    private val position: JSONObject,
    private val ctx: MockTradeHome
) : Function1<TextAttr, Unit> {
    override operator fun invoke(attr: TextAttr) { with(attr) {
        // A missing earnTotalPercent field shows as empty text.
        text(position.optString("earnTotalPercent", ""))
        fontSize(ctx.scaleForDensity(12f))
        // The colour comes from earnTotal, not the percent, so the percent line and the amount
        // line get one shared colour.
        color(ctx.getNumColor(position.optString("earnTotal", "")))
        height(ctx.scaleForDensity(14f))
    } }
}
