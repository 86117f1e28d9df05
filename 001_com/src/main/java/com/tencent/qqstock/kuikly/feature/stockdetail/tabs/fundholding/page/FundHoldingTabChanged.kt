/*
 * Handles a tab switch from the realtime selector by storing the new index on the page, sending a
 * custom report event that names the chosen tab, and then calling the page's tab-show report.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.module.TPReportModule

internal class FundHoldingTabChanged(private val page: FundHoldingModulePage) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // Index 0 selects the realtime event name, and any other index falls through to the season
        // event name.
        page.selectedTabIndex = it
        // 埋点上报：tab切换
        val eventParams = if (it == 0) {
            // 切换到实时Tab
            "hq.stockdetails_jj_chicang_tab.realtime_tab_clicked"
        } else {
            // 切换到季度Tab
            "hq.stockdetails_jj_chicang_tab.season_tab_clicked"
        }
        // The report module is looked up by name on every switch, before reportTabShow runs.
        page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(eventParams)
        // 同时上报show事件
        page.reportTabShow()
    }
}
