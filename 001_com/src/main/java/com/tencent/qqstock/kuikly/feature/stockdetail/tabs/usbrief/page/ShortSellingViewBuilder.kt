/*
 * Configures a short-selling view by applying its attribute setter (data and login state) and then
 * its event setter, both bound to one page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefShortSellingView

internal class ShortSellingViewBuilder(private val page: QSStockDetailUSBriefTabPage) : ((USBriefShortSellingView) -> Unit) {
    override fun invoke(view: USBriefShortSellingView) {
        view.attr(ShortSellingAttrSetter(page))
        view.event(ShortSellingEventSetter(page))
    }
}
