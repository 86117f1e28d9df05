/*
 * Sets a forecast price view's attributes from the page: forecastPrice comes from briefData, or is
 * null when briefData is absent, and isUS is always true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefForecastPriceViewAttr

internal class ForecastPriceAttrInit(private val ctx: QSStockDetailUSBriefTabPage) : (USBriefForecastPriceViewAttr) -> Unit {
    override fun invoke(attr: USBriefForecastPriceViewAttr) {
        attr.forecastPrice = ctx.briefData?.forecastPrice
        attr.isUS = true
    }
}
