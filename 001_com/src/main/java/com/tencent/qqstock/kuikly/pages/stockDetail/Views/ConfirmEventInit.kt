package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivEvent

/**
 * Attaches ConfirmClick so tapping the bar dismisses the modal.
 */
internal class ConfirmEventInit(private val view: ETFDepthPerformanceView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(ConfirmClick(view))
    }
}
