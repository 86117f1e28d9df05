/*
 * Handles a tap on cancel by clearing the page's showDialog flag, which hides the dialog, and then
 * sending a custom tracking event.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class CancelClickHandler(
    private val ctx: CSearchPage,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.showDialog = false
        // The report module is looked up by name on each click, and the string is the event key
        // sent for cancelling history deletion.
        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("base.search.history.delete.cancel.click")
    }
}
