/*
 * Builds the lock screen info row: applies its layout, attaches the click event, then adds one
 * text child styled by LockScreenInfoText.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LockScreenInfoRow (
    private val page: QSStockDetailTipsConfigPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(LockScreenInfoRowAttr(page))
        view.event(LockScreenInfoEvent(page))
        view.addText { LockScreenInfoText(page).invoke(this) }
    }
}
