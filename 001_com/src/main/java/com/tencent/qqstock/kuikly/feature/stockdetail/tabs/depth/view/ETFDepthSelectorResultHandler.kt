/*
 * Applies the native selector's result. A valid selectedIndex clears the long-press state, becomes
 * selectorCurIndex and triggers a reload of the current view model with that item's tag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class ETFDepthSelectorResultHandler(
    private val view: ETFDepthEvaluationView,
) : Function1<JSONObject?, Unit> {
    override fun invoke(it: JSONObject?) {
        if (it != null) {
            val selectedIndex = it.optInt("selectedIndex", -1)
            // A missing key yields -1, so a null result, an absent key or an out-of-range index
            // (say 5 with 3 items) leaves all state unchanged.
            if (selectedIndex >= 0 && selectedIndex < view.selectorItems.count()) {
                view.longPressTouchModel = null
                view.selectorCurIndex = selectedIndex
                view.curViewModel.loadDataFromCacheORServer(
                    view.attr.indexCode,
                    view.selectorItems[view.selectorCurIndex].tag,
                    view.pager as Pager
                )
            }
        }
    }
}
