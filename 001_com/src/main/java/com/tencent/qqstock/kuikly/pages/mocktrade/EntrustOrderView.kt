package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Content of a single entrust order row.
 */
internal class EntrustOrderView(private val home: MockTradeHome, private val order: JSONObject): Function1<DivView, Unit> {
    /**
     * Attributes and the tap event come before the five children, which are added in display
     * order, so reordering the View calls reorders the row's columns.
     */
    override fun invoke(view: DivView) {
        view.attr(EntrustOrderViewAttr(home))
        view.event(EntrustOrderViewEvent(home, order))
        view.View(EntrustOrderChild3(home, order))
        view.View(EntrustOrderChild4(home, order))
        view.View(EntrustOrderChild5(home, order))
        view.View(EntrustOrderChild6(home, order))
        view.View(EntrustOrderChild7(order, home))
    }

}
