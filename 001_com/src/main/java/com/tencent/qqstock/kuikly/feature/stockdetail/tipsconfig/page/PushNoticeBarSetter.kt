/*
 * Configures the push notice bar only through its events, handing it a PushNoticeEventSetter so
 * open and close taps reach the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.PushNoticeBarView

/**
 * 推送通知条配置器
 */
internal class PushNoticeBarSetter(
    private val page: QSStockDetailTipsConfigPage
) : (PushNoticeBarView) -> Unit {
    override fun invoke(pushNoticeBar: PushNoticeBarView) {
        pushNoticeBar.event(PushNoticeEventSetter(page))
    }
}
