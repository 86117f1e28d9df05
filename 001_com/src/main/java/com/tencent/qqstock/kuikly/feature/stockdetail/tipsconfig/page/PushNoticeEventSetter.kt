/*
 * Assigns fresh open and close click handlers on the push notice bar's event object, replacing any
 * set before; each forwards to the matching page method, onPushOpenClick or onPushCloseClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.PushNoticeBarEvent

/**
 * 推送通知条事件配置器
 */
internal class PushNoticeEventSetter(
    private val page: QSStockDetailTipsConfigPage
) : (PushNoticeBarEvent) -> Unit {
    override fun invoke(event: PushNoticeBarEvent) {
        event.onOpenClick = PushOpenClickHandler(page)
        event.onCloseClick = PushCloseClickHandler(page)
    }
}
