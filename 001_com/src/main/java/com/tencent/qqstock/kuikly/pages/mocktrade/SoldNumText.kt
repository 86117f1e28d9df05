/*
 * Serves as the init block that NumberColumn passes to addText for the lower line, styling it with
 * SoldNumAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class SoldNumText(private val order: JSONObject, private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(_this: TextView) {
        _this.attr(SoldNumAttr(order, ctx))
    }
}
