/*
 * Stores the selector anchor view reference it is handed into the page's dateSelectorAnchorRef, so
 * the page can reach that view later.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class DateSelectorAnchorRef(private val page:QSStockDetailFundHoldingTabPage) : (ViewRef<QSSelectorAnchorView>) -> Unit {
    override fun invoke(it: ViewRef<QSSelectorAnchorView>) {
        // Each call overwrites whatever reference was stored before.
        page.dateSelectorAnchorRef = it
    }
}
