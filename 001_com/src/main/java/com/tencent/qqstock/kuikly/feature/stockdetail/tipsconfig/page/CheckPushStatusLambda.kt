/*
 * Receives the push-status check result, stores it as the page's notice visibility and tracks an
 * exposure event only when it is visible.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.base.trackEvent

/**
 * 检测推送状态的回调
 */
internal class CheckPushStatusLambda(
    private val page: QSStockDetailTipsConfigPage
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        // Results that arrive after the page is destroyed are dropped.
        if (page.isDestroyed) return
        page.pushNoticeVisible = visible
        if (visible) {
            page.trackEvent("hq.geguye.push_tips_baoguang")
        }
    }
}
