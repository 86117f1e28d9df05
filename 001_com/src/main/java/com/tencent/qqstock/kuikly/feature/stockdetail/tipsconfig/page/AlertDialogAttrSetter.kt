/*
 * Copies the page's dialog state into the alert dialog's attributes: whether it shows, its title,
 * its message, and the left and right action buttons, in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogAttr

/**
 * 对话框属性配置器
 */
internal class AlertDialogAttrSetter(
    private val page: QSStockDetailTipsConfigPage
) : (QSAlertDialogAttr) -> Unit {
    override fun invoke(attr: QSAlertDialogAttr) {
        attr.showAlert(page.showDialog)
        attr.title(page.dialogTitle)
        attr.message(page.dialogContent)
        attr.actionButtons(page.dialogLeftButton, page.dialogRightButton)
    }
}
