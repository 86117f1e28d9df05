/*
 * Configures a stock-holder view with BriefStockHolderAttrSetter for its gudong data and
 * StockHolderEventBinder for its three click callbacks, both sharing this page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefStockHolderView

internal class StockHolderViewBinder(private val page: QSStockDetailUSBriefTabPage) :
    (USBriefStockHolderView) -> Unit {
    override fun invoke(view: USBriefStockHolderView) {
        view.attr(BriefStockHolderAttrSetter(page))
        view.event(StockHolderEventBinder(page))
    }
}
