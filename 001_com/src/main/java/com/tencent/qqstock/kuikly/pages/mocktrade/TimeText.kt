/*
 * Applies the time line's text attributes by passing this order and the page on to TimeTextStyle.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

class TimeText(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(TimeTextStyle(order, ctx))
    }
}
