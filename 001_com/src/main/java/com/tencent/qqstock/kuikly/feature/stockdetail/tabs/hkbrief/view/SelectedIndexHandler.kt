/*
 * Handles the selector result, calling switchDate only for a selectedIndex that is in range.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class SelectedIndexHandler(private val view: HKBriefRevenueListView) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        if (json == null) return
        val index = json.optInt("selectedIndex")
        // A null list counts as size 0, so every index is rejected; with 3 dates, only indices 0
        // to 2 pass.
        if (index >= 0 && index < (view.getViewAttr().zysrList?.size ?: 0)) {
            view.switchDate(index)
        }
    }
}
