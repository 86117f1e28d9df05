/*
 * Applies the page's dialog fields to an alert dialog: visibility, title, message and the left and
 * right action buttons.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogAttr

/** 弹窗属性: 显示状态、标题、内容与左右按钮 */
class DaDanDialogAttr(private val page: FenJiaDaDanPage) : (QSAlertDialogAttr) -> Unit {
    override fun invoke(dialogAttr: QSAlertDialogAttr) {
        // Visibility comes straight from page.showDialog, which the mask tap handler clears.
        dialogAttr.showAlert(page.showDialog)
        dialogAttr.title(page.dialogTitle)
        dialogAttr.message(page.dialogContent)
        dialogAttr.actionButtons(page.dialogLeftButton, page.dialogRightButton)
    }
}
