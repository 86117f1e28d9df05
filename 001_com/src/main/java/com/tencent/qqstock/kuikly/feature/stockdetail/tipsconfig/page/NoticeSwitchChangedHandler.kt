/*
 * Forwards a toggle of the notice switch to the page as a change of the "notice" setting, with the
 * new on or off value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

internal class NoticeSwitchChangedHandler(
    private val page: QSStockDetailTipsConfigPage
) : Function1<Boolean, Unit> {
    override fun invoke(isOn: Boolean) {
        page.onSwitchChanged("notice", isOn)
    }
}
