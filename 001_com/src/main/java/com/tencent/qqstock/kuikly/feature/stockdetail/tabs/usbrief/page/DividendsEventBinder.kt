/*
 * Wires the dividends card's two click callbacks to handler objects that call back into the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefDividendsViewEvent

/**
 * 分红派息卡片事件绑定
 */
internal class DividendsEventBinder(private val page: QSStockDetailUSBriefTabPage) :
    (USBriefDividendsViewEvent) -> Unit {
    override fun invoke(event: USBriefDividendsViewEvent) {
        // Each bind creates fresh handler instances, all holding the same page reference.
        event.onDetailClick = DividendsDetailClickHandler(page)
        event.onInfoClick = DividendsInfoClickHandler(page)
    }
}
