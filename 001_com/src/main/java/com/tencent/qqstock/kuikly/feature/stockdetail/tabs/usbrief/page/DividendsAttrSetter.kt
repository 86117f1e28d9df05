/*
 * Fills the dividends card's attributes from the page: the dividends list, which is null when
 * briefData is missing, and the page's stockCode.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefDividendsViewAttr

/**
 * 分红派息卡片属性设置
 */
internal class DividendsAttrSetter(private val page: QSStockDetailUSBriefTabPage) :
    (USBriefDividendsViewAttr) -> Unit {
    override fun invoke(attr: USBriefDividendsViewAttr) {
        attr.dividendsList = page.briefData?.dividends
        attr.stockCode = page.stockCode
    }
}
