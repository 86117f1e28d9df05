/*
 * Forwards a close click on the push notice bar to the page's onPushCloseClick handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

/**
 * Push notice bar close click.
 */
internal class BodyPushCloseClickAction(
    private val page: QSStockTipsSettingPage,
) : () -> Unit {
    override fun invoke() {
        page.onPushCloseClick()
    }
}
