/*
 * Click handler that sets page.historyDeletingState to true, which makes HistoryNotDeleting return
 * false, and reports base.search.history.delete.click.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class DeleteHistoryClick(private val page: CSearchPage) : Function1<ClickParams, Unit> by ({
    page.historyDeletingState = true
    page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.history.delete.click")
})
