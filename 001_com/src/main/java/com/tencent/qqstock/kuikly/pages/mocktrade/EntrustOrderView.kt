/*
 * Builds an order row: a row attribute, a click handler bound to this order, then left, middle,
 * price and number columns and a card, added in that order; EntrustOrderCard takes its arguments
 * as order, then home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Content of a single entrust order row.
 */
internal class EntrustOrderView(private val home: MockTradeHome, private val order: JSONObject): Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(EntrustTabContent_1_1_2_3_1_4_1_2_1(home))
        view.event(EntrustRowClick(home, order))
        view.View(EntrustLeftColumn(home, order))
        view.View(EntrustMiddleColumn(home, order))
        view.View(PriceColumn(home, order))
        view.View(NumberColumn(home, order))
        view.View(EntrustOrderCard(order, home))
    }

}
