/*
 * Handles a click by setting ctx.stocksFoldState to false and sending a custom fund-fold click
 * event through the KuiklyBridgeReportModule report module.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class SearchFundFoldClick(
    private val ctx: CSearchFundView
) : ((ClickParams) -> Unit) {
    override fun invoke(it: ClickParams) {
        ctx.stocksFoldState = false
        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").apply {
            trackCustomEvent("jichu.sousuoye.fundtab.fund_fold_click")
        }
    }
}
