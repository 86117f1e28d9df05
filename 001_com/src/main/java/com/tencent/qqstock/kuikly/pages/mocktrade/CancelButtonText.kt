/*
 * Applies the cancel label's text attributes by passing the same order and page on to
 * CancelButtonTextStyle.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

class CancelButtonText(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(CancelButtonTextStyle(order, ctx))
    }
}
