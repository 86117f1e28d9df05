/*
 * Applies the status line's text attributes by passing this order and the page on to
 * StatusTextStyle.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

class StatusText(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(StatusTextStyle(order, ctx))
    }
}
