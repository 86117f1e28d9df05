/*
 * Configures a price TextView by applying PositionPriceTextAttr built from the same position and
 * ctx, so its text comes from that position's "price" field.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class PositionPriceView(
    private val position: JSONObject,
    private val ctx: MockTradeHome
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.attr(PositionPriceTextAttr(position, ctx))
    }
}
