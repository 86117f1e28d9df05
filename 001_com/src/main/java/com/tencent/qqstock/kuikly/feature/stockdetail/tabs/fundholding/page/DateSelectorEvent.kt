/*
 * Binds the anchor's click event to a DateSelectorClick, so tapping the anchor opens the page's
 * date selector.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewEvent

internal class DateSelectorEvent(private val page: QSStockDetailFundHoldingTabPage) : (QSSelectorAnchorViewEvent) -> Unit {
    override fun invoke(it: QSSelectorAnchorViewEvent) {
        it.click(DateSelectorClick(page))
    }
}
