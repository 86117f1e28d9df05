package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

/**
 * Shows the push notice bar when it is visible and the page is not searching.
 */
internal class BodyShowPushNoticeCondition(
    private val page: QSStockTipsSettingPage,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Both must hold: searching hides the bar even when pushNoticeVisible is true.
        return page.pushNoticeVisible && !page.isSearching
    }
}
