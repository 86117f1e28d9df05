/*
 * Registers PositionRowClickHandler as the click listener, so each row carries its own handler
 * bound to its own position object.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent

internal class PositionRowClickEvent(
    private val ctx: MockTradeHome,
    private val position: JSONObject,
) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click(PositionRowClickHandler(ctx, position))
    }
}
