/*
 * Serves as the init block that PriceColumn passes to addText for the lower line, styling it with
 * PriceAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class PriceText(private val order: JSONObject, private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(_this: TextView) {
        _this.attr(PriceAttr(order, ctx))
    }
}
