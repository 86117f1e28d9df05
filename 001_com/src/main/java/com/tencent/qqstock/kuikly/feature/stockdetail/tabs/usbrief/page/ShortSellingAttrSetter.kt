/*
 * Passes the page's short-interest data and its login state to the short-selling view; the list is
 * null whenever the page has no brief data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefShortSellingViewAttr

internal class ShortSellingAttrSetter(private val page: QSStockDetailUSBriefTabPage) : ((USBriefShortSellingViewAttr) -> Unit) {
    override fun invoke(attr: USBriefShortSellingViewAttr) {
        attr.shortInterestList = page.briefData?.shortInterest
        attr.isLogin = page.isLogin
    }
}
