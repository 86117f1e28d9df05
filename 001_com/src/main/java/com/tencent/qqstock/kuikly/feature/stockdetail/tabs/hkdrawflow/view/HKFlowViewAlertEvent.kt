/*
 * Returns the dialog's handlers: a button click and a mask tap both hide it by clearing
 * showInfoDialog.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.qqstock.kuikly.widget.dialog.QSUIAlertEvent

internal fun HKFlowView.alertEvent(): QSUIAlertEvent.() -> Unit = {
    clickButton {
        showInfoDialog = false
    }
    clickMask {
        showInfoDialog = false
    }
}
