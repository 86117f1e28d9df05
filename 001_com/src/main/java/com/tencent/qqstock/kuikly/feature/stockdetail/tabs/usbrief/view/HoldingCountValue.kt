/*
 * Configures a text view by applying HoldingCountValueAttr, which shows the latest holding count
 * with its unit suffix.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal class HoldingCountValue(private val view: USBriefStockHolderView) : Function1<TextView, Unit> {
    override fun invoke(prop: TextView) {
        prop.attr(HoldingCountValueAttr(view))
    }
}
