/*
 * Gives true only if forecastPrice exists and its hasData is true; any null gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class ForecastPriceHasDataCheck(private val ctx: QSStockDetailUSBriefTabPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.briefData?.forecastPrice?.hasData == true
    }
}
