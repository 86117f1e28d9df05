/*
 * On click, asks home to toggle this month's group, identified by the month's period field, or by
 * the optString default when absent.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class MonthToggleClick(
    private val home: MockTradeHome,
    private val month: JSONObject,
) : ((ClickParams) -> Unit) {
    override fun invoke(params: ClickParams) {
        home.toggleMonthGroup(month.optString("period", ""))
    }
}
