/*
 * Stores the given anchor view reference in the page's dateSelectorAnchorRef, replacing any
 * earlier reference, so page code can reach the anchor view later.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class DateSelectorRefSetter(private val page: QSStockDetailFundHoldingTabPage) : (ViewRef<QSSelectorAnchorView>) -> Unit {
    override fun invoke(it: ViewRef<QSSelectorAnchorView>) {
        page.dateSelectorAnchorRef = it
    }
}
