/*
 * Sends the ad show event through the report module when the ad image loads, passing adInfo's
 * report_info field, or an empty string when adInfo is null.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.LoadSuccessParams
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class AdLoadSuccessReporter(
    private val page: CSearchPage,
) : (LoadSuccessParams) -> Unit {
    override fun invoke(it: LoadSuccessParams) {
        val report = page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        val reportInfo = page.adInfo?.optString("report_info") ?: ""
        val info: HashMap<String, String> = hashMapOf("report_info" to reportInfo)
        report.trackCustomEvent("act.sousuo.ssgg_show", info)
    }
}
