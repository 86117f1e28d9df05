/*
 * Registers ConfirmClick as the click handler of the div this is applied to, and passes the shared
 * view along to it.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ConfirmEventInit(private val view: ETFDepthPerformanceView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(ConfirmClick(view))
    }
}
