/*
 * Styles the earnings amount text. It shows earnTotalCN, or empty text if that field is absent, at
 * 15 units, with 4 units of bottom margin above the percent line.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 持仓盈亏金额文本
class PositionEarnTotalAttr(
    private val position: JSONObject,
    private val ctx: MockTradeHome
) : Function1<TextAttr, Unit> {
    override operator fun invoke(attr: TextAttr) { with(attr) {
        text(position.optString("earnTotalCN", ""))
        fontSize(ctx.scaleForDensity(15f))
        // The colour is chosen by passing the raw earnTotal string to ctx.getNumColor.
        color(ctx.getNumColor(position.optString("earnTotal", "")))
        marginBottom(ctx.scaleForDensity(4f))
    } }
}
