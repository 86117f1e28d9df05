/*
 * Adds a USBriefForecastPriceView inside a condition view; its setup chain runs
 * ForecastPriceViewInit, then ForecastPriceAttrInit, both reading the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefForecastPriceView

internal class ForecastPriceConditional(private val ctx: QSStockDetailUSBriefTabPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.USBriefForecastPriceView(ForecastPriceViewInit(ctx))
    }
}
