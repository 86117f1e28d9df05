/*
 * Switches the view to the period the user picked in the selector popup.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class HKHistoryViewPeriodSelectedHandler(
    private val periods: List<HistoryPeriod>,
    private val ctx: HKHistoryView,
) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        // A null result does nothing.
        json?.let {
            val index = it.optInt("selectedIndex")
            // Out-of-range indices are ignored; with three periods, only 0, 1 and 2 reach
            // selectPeriod, and -1 or 3 are dropped.
            if (index >= 0 && index < periods.size) {
                ctx.selectPeriod(periods[index])
            }
        }
    }
}
