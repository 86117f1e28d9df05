/*
 * Applies LockScreenSwitchTextAttr to the text view that labels the lock screen switch row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextView

internal class LockScreenSwitchText (
    private val page: QSStockDetailTipsConfigPage
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(LockScreenSwitchTextAttr(page))
    }
}
