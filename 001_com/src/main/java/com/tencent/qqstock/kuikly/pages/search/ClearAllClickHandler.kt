/*
 * Handles a click on the clear-all text by setting the page's showDialog flag to true, then
 * reporting a custom tracking event through the module registered as KuiklyBridgeReportModule.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class ClearAllClickHandler(private val page: CSearchPage) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        this.page.showDialog = true
        this.page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.search.history.delete.all.click")
    }
}
