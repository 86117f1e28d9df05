/*
 * Builds the stock-holder card inside the given ConditionView and delegates its setup to
 * StockHolderViewBinder; whether the card shows depends on the ConditionView's condition.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefStockHolderView

internal class StockHolderVifBinder(private val page: QSStockDetailUSBriefTabPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.USBriefStockHolderView(StockHolderViewBinder(page))
    }
}
