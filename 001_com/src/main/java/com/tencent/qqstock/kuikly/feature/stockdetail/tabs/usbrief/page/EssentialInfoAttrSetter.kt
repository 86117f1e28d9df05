/*
 * Fills the essential-info view attribute from the page's brief data; the data becomes null when
 * the page has no briefData yet.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefEssentialInfoViewAttr

internal class EssentialInfoAttrSetter(private val page: QSStockDetailUSBriefTabPage) : ((USBriefEssentialInfoViewAttr) -> Unit) {
    override fun invoke(attr: USBriefEssentialInfoViewAttr) {
        attr.data = page.briefData?.essentialInfo
    }
}
