/*
 * Handles an order click by calling home.goStockDetail with the order captured at construction.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class OrderClickHandler(
    private val home: MockTradeHome,
    private val order: JSONObject,
) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        home.goStockDetail(order)
    }
}
