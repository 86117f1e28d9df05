/*
 * Connects the short-selling view's info click, login click and touch events to three handlers,
 * each of which only forwards the event to the corresponding page method.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefShortSellingViewEvent

internal class ShortSellingEventSetter(private val page: QSStockDetailUSBriefTabPage) : ((USBriefShortSellingViewEvent) -> Unit) {
    override fun invoke(event: USBriefShortSellingViewEvent) {
        event.onInfoClick = ShortSellingInfoClickHandler(page)
        event.onLoginClick = ShortSellingLoginClickHandler(page)
        event.onViewTouch = ShortSellingViewTouchHandler(page)
    }
}
