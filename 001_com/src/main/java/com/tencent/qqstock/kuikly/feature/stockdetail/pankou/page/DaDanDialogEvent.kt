/*
 * Routes alert dialog events back to the page: button taps go to the page's dialog handler, and
 * mask taps hide the dialog.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogEvent

class DaDanDialogEvent(private val page: FenJiaDaDanPage) : (QSAlertDialogEvent) -> Unit {
    override fun invoke(dialogEvent: QSAlertDialogEvent) {
        // With no dialogHandler set, a button tap does nothing.
        dialogEvent.clickActionButton { index ->
            page.dialogHandler?.invoke(index)
        }
        dialogEvent.clickBackgroundMask {
            page.showDialog = false
        }
    }
}
