/*
 * Applies PositionValueTextStyle to the secondary text under the name, with the same position and
 * ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class PositionValueText(
    private val position: JSONObject,
    private val ctx: MockTradeHome,
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(PositionValueTextStyle(position, ctx))
    }
}
