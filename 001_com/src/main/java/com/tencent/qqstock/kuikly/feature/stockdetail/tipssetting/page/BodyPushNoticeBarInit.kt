/*
 * Sets up a push notice bar by registering BodyPushNoticeBarEvent, so its open and close clicks
 * reach the page; it sets no attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.PushNoticeBarView

/**
 * Push notice bar setup.
 */
internal class BodyPushNoticeBarInit(
    private val page: QSStockTipsSettingPage,
) : (PushNoticeBarView) -> Unit {
    override fun invoke(noticeBar: PushNoticeBarView) {
        noticeBar.event(BodyPushNoticeBarEvent(page))
    }
}
