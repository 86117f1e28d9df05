/*
 * Forwards a toggle of the research switch to the page as a change of the "research" setting, with
 * the new on or off value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

internal class ResearchSwitchChangedHandler(
    private val page: QSStockDetailTipsConfigPage
) : Function1<Boolean, Unit> {
    override fun invoke(isOn: Boolean) {
        page.onSwitchChanged("research", isOn)
    }
}
