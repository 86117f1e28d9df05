/*
 * Click handler that sets page.historyDeletingState to false, so HistoryNotDeleting returns true
 * again, and reports base.search.history.finish.click through KuiklyBridgeReportModule.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class DoneClick(private val page: CSearchPage) : Function1<ClickParams, Unit> by ({
    page.historyDeletingState = false
    page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.history.finish.click")
})
