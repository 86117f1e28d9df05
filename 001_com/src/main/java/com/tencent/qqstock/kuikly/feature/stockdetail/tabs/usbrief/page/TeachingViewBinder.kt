/*
 * Configures a teaching view with events only. Unlike the dividends and stock-holder binders, it
 * applies no attribute setter, so it reads no page data here.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefTeachingView

internal class TeachingViewBinder(private val page: QSStockDetailUSBriefTabPage) :
    (USBriefTeachingView) -> Unit {
    override fun invoke(view: USBriefTeachingView) {
        view.event(TeachingEventBinder(page))
    }
}
