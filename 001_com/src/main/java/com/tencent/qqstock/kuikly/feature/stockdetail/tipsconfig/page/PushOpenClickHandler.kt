/*
 * Calls the page's onPushOpenClick when the push notice bar's open button is tapped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

/**
 * 推送开启按钮点击处理器
 */
internal class PushOpenClickHandler(
    private val page: QSStockDetailTipsConfigPage
) : () -> Unit {
    override fun invoke() {
        page.onPushOpenClick()
    }
}
