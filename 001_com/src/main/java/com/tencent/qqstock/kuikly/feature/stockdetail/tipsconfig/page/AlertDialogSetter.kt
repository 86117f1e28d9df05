/*
 * Builds the page's alert dialog by applying AlertDialogAttrSetter for content and visibility,
 * then AlertDialogEventSetter for button clicks, both bound to the same page instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView

/**
 * 对话框配置器
 */
internal class AlertDialogSetter(
    private val page: QSStockDetailTipsConfigPage
) : (QSAlertDialogView) -> Unit {
    override fun invoke(dialog: QSAlertDialogView) {
        dialog.attr(AlertDialogAttrSetter(page))
        dialog.event(AlertDialogEventSetter(page))
    }
}
