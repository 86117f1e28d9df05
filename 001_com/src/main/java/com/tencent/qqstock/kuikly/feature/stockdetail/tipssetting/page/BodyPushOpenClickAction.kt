/*
 * Forwards an open click on the push notice bar to the page's onPushOpenClick handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

/**
 * Push notice bar open click.
 */
internal class BodyPushOpenClickAction(
    private val page: QSStockTipsSettingPage,
) : () -> Unit {
    override fun invoke() {
        page.onPushOpenClick()
    }
}
