/*
 * Copies the page's gudong value onto the stock-holder view's attributes when applied; if
 * briefData is null, gudong is set to null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefStockHolderViewAttr

internal class BriefStockHolderAttrSetter(private val page: QSStockDetailUSBriefTabPage) :
    (USBriefStockHolderViewAttr) -> Unit {
    override fun invoke(attr: USBriefStockHolderViewAttr) {
        attr.gudong = page.briefData?.gudong
    }
}
