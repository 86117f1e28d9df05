/*
 * Configures a dividends view with DividendsAttrSetter for its data and DividendsEventBinder for
 * its callbacks, both built around the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefDividendsView

/**
 * 分红派息卡片绑定
 */
internal class DividendsViewBinder(private val page: QSStockDetailUSBriefTabPage) :
    (USBriefDividendsView) -> Unit {
    override fun invoke(view: USBriefDividendsView) {
        view.attr(DividendsAttrSetter(page))
        view.event(DividendsEventBinder(page))
    }
}
