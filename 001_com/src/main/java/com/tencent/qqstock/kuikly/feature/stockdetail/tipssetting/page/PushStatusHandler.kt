/*
 * Records push-notice visibility on the page and logs an exposure event whenever it is true;
 * callbacks after the page is destroyed change nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.base.trackEvent

internal class PushStatusHandler(
    private val page: QSStockTipsSettingPage
) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        if (page.isDestroyed) return
        page.pushNoticeVisible = visible
        if (visible) {
            page.trackEvent("jichu.xtsz_gupiaotixingshezhi.push_tips_baoguang")
        }
    }
}
