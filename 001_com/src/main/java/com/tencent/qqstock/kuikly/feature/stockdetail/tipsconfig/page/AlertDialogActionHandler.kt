/*
 * Forwards a tapped dialog button's index to the page's current dialogHandler; nothing happens
 * while that handler is null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

/**
 * 对话框按钮点击处理器
 */
internal class AlertDialogActionHandler(
    private val page: QSStockDetailTipsConfigPage
) : (Int) -> Unit {
    override fun invoke(buttonIndex: Int) {
        page.dialogHandler?.invoke(buttonIndex)
    }
}
