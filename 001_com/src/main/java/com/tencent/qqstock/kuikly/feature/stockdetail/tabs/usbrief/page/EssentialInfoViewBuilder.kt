/*
 * Configures an essential-info view by applying the attribute setter and then the event setter,
 * both holding the same page reference.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefEssentialInfoView

internal class EssentialInfoViewBuilder(private val page: QSStockDetailUSBriefTabPage) : ((USBriefEssentialInfoView) -> Unit) {
    override fun invoke(view: USBriefEssentialInfoView) {
        view.attr(EssentialInfoAttrSetter(page))
        view.event(EssentialInfoEventSetter(page))
    }
}
