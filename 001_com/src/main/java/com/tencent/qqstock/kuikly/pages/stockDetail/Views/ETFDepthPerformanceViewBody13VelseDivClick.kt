/*
 * Click handler for the placeholder box, which gives the current view model the stock code, the
 * selected tab's tag and the pager.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.pager.Pager
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

// Reloads the data of the currently selected tab
internal fun ETFDepthPerformanceViewBody13VelseDivClick(view: ETFDepthPerformanceView) : (ClickParams) -> Unit {
    return {
        // Throws when curSelectorIndex is out of range for selectorItems, or when getPager() is
        // not a Pager.
        view.curViewModel.loadDataFromCacheORServer(view.stockCode, view.selectorItems[view.curSelectorIndex].tag, view.getPager() as Pager)
    }
}
