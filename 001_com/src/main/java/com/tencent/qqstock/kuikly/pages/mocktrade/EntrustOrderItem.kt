/*
 * Wraps one order row: it applies the border attribute from home, then nests EntrustOrderView and
 * passes the same order object through unchanged.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Wrapper of a single entrust order row.
 */
internal class EntrustOrderItem(private val home: MockTradeHome, private val order: JSONObject): Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(EntrustTabRowBorderAttr(home))
        view.View(EntrustOrderView(home, order))
    }

}
