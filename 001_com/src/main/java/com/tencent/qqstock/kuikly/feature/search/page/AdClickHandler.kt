/*
 * Handles an ad click by opening the link through the router module, then sending click reports
 * through the report module, reading the reporting fields from the page's adInfo.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

internal class AdClickHandler(
    private val page: CSearchPage,
    private val link: String,
) : (ClickParams) -> Unit {
    override fun invoke(clickEvent: ClickParams) {
        (page.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")).openPage(link)
        val report = page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        // A null adInfo gives an empty report_info, and the click event is still sent.
        val reportInfo = page.adInfo?.optString("report_info") ?: ""
        val info: HashMap<String, String> = hashMapOf("report_info" to reportInfo)
        report.trackCustomEvent("act.sousuo.ssgg_click", info)

        val reportChannel = page.adInfo?.optString("report_channel")
        // A second event goes out only when report_channel is present and non-empty; for channel
        // "abc" the event name is "abc.click", sent with no parameters.
        if (!reportChannel.isNullOrEmpty()) {
            page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .trackCustomEvent("$reportChannel.click")
        }
    }
}
