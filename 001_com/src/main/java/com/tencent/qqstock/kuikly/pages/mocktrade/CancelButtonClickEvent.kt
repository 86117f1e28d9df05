/*
 * Attaches a click handler to the cancel button's div, so a tap hands this order and the page to
 * CancelClick.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent

class CancelButtonClickEvent(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(CancelClick(order, ctx))
    }
}
