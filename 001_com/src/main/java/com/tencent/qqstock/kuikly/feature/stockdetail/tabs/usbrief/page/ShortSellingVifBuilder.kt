/*
 * Creates the short-selling view inside a conditional (vif) block and configures it through a
 * ShortSellingViewBuilder bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefShortSellingView

internal class ShortSellingVifBuilder(private val page: QSStockDetailUSBriefTabPage) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        vif.USBriefShortSellingView(ShortSellingViewBuilder(page))
    }
}
