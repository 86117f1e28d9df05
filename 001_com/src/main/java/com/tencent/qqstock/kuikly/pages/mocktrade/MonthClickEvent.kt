/*
 * Attaches a click handler to a month row; the handler is a MonthToggleClick carrying this same
 * home and month object.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent

internal class MonthClickEvent(
    private val home: MockTradeHome,
    private val month: JSONObject,
) : ((DivEvent) -> Unit) {
    override fun invoke(event: DivEvent) {
        event.click(MonthToggleClick(home, month))
    }
}
