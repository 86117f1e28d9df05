/*
 * Configures the header's left-side TextView, which the header row adds first, by delegating to
 * the price-label attr object.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

/** 面板头文本"收盘价" */
internal class PlateNorthboundHeaderPriceText(
    private val ctx: PlateMoneyFlowNorthboundView,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(PlateNorthboundHeaderPriceTextAttr(ctx))
    }
}
