/*
 * Binds an order row's click to OrderClickHandler, which passes that row's order object to
 * home.goStockDetail.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent

internal class OrderClickEvent(
    private val home: MockTradeHome,
    private val order: JSONObject,
) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(
            OrderClickHandler(home, order)
        )
    }
}
