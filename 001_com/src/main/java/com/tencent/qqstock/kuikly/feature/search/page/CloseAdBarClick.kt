/*
 * Handles a tap on the ad close icon. It asks the app module to close the ad bar, passing
 * ClearAdInfoAction, and then reports the close.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class CloseAdBarClick(private val ctx: CSearchPage) : Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        ctx.acquireModule<TPAppModule>("KuiklyBridgeAppModule").searchCloseAdBar(ClearAdInfoAction(ctx))
        // If adInfo is already null, for example after ClearAdInfoAction has run, report_info is
        // sent as an empty string.
        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("act.sousuo.ssgg_close", hashMapOf(
            "report_info" to (ctx.adInfo?.optString("report_info") ?: "")
        ))
    }
}
