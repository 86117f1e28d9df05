/*
 * Ignores the click parameters and passes every click to the page's onLockScreenInfoClick handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class LockScreenInfoClick (
    private val page: QSStockDetailTipsConfigPage
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        page.onLockScreenInfoClick()
    }
}
