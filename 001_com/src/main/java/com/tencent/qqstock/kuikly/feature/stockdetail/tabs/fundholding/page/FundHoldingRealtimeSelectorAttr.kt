/*
 * Copies page state into the realtime selector's attributes: the update date, the list of
 * selectable dates, and which tab is active.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.RealtimeSelectorViewAttr

internal class FundHoldingRealtimeSelectorAttr(private val page: FundHoldingModulePage) : (RealtimeSelectorViewAttr) -> Unit {
    override fun invoke(attr: RealtimeSelectorViewAttr) {
        attr.updateDate = page.prDate
        attr.dates = page.dateSelector
        // Passing selectedTabIndex back in keeps the view's tab in step with the value
        // FundHoldingTabChanged stores.
        attr.selectedTabIndex = page.selectedTabIndex
    }
}
