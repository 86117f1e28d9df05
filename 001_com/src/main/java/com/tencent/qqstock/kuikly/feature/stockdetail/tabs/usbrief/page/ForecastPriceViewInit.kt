/*
 * Sets up a forecast price view by applying ForecastPriceAttrInit with the same page, so its
 * attributes come from that page's briefData.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefForecastPriceView

internal class ForecastPriceViewInit(private val ctx: QSStockDetailUSBriefTabPage) : (USBriefForecastPriceView) -> Unit {
    override fun invoke(view: USBriefForecastPriceView) {
        view.attr(ForecastPriceAttrInit(ctx))
    }
}
