/*
 * Binds the push notice bar's open and close callbacks to actions that forward to the page's
 * onPushOpenClick and onPushCloseClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.PushNoticeBarEvent

/**
 * Push notice bar events.
 */
internal class BodyPushNoticeBarEvent(
    private val page: QSStockTipsSettingPage,
) : (PushNoticeBarEvent) -> Unit {
    override fun invoke(event: PushNoticeBarEvent) {
        // Each call assigns fresh action objects that share the same page.
        event.onOpenClick = BodyPushOpenClickAction(page)
        event.onCloseClick = BodyPushCloseClickAction(page)
    }
}
