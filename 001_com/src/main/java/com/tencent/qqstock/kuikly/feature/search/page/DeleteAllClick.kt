/*
 * Click handler that sets page.showDialog to true, then reports the custom event
 * base.search.history.delete.all.click through the page's KuiklyBridgeReportModule.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class DeleteAllClick(private val page: CSearchPage) : Function1<ClickParams, Unit> by ({
    page.showDialog = true
    page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.history.delete.all.click")
})
