/*
 * Gives true only if rateOverviewList exists and its hasData is true; any null gives false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class RateOverviewHasDataCheck(private val ctx: QSStockDetailUSBriefTabPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.briefData?.rateOverviewList?.hasData == true
    }
}
