/*
 * Registers a click handler that routes taps on the info row through LockScreenInfoClick to the
 * page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivEvent

internal class LockScreenInfoEvent (
    private val page: QSStockDetailTipsConfigPage
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(LockScreenInfoClick(page))
    }
}
