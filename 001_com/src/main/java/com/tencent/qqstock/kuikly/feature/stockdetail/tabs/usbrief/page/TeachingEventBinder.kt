/*
 * Sets the teaching view's onTeachingClick callback, the only one assigned here, to a handler that
 * forwards to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefTeachingViewEvent

internal class TeachingEventBinder(private val page: QSStockDetailUSBriefTabPage) :
    (USBriefTeachingViewEvent) -> Unit {
    override fun invoke(event: USBriefTeachingViewEvent) {
        event.onTeachingClick = TeachingClickHandler(page)
    }
}
