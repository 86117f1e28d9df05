/*
 * Wires the essential-info view's industry and website click events to handler objects that each
 * forward the click to the page's matching method.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefEssentialInfoViewEvent

internal class EssentialInfoEventSetter(private val page: QSStockDetailUSBriefTabPage) : ((USBriefEssentialInfoViewEvent) -> Unit) {
    override fun invoke(event: USBriefEssentialInfoViewEvent) {
        event.onIndustryClick = IndustryClickHandler(page)
        event.onWebsiteClick = WebsiteClickHandler(page)
    }
}
