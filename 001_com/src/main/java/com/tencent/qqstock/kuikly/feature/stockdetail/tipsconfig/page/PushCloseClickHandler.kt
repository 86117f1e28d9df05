/*
 * Calls the page's onPushCloseClick when the push notice bar's close button is tapped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

/**
 * 推送关闭按钮点击处理器
 */
internal class PushCloseClickHandler(
    private val page: QSStockDetailTipsConfigPage
) : () -> Unit {
    override fun invoke() {
        page.onPushCloseClick()
    }
}
