/*
 * Reads the page's pushNoticeVisible flag each time it is invoked, without caching the value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

/**
 * 推送通知条显示状态获取器
 */
internal class PushNoticeVisibleGetter(
    private val page: QSStockDetailTipsConfigPage
) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.pushNoticeVisible
    }
}
