/*
 * Builds the date selector anchor in order: it registers the view reference, applies the static
 * attributes and routes clicks to the page's date selector, then adds the selected date text and
 * the arrow.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class DateSelectorAnchor(private val page: QSStockDetailFundHoldingTabPage) : (QSSelectorAnchorView) -> Unit {
    override fun invoke(it: QSSelectorAnchorView) {
        with(it) { ref(DateSelectorRef(page)) }
        it.attr(DateSelectorAttr)
        it.event(DateSelectorEvent(page))
        // 显示当前选中的日期
        it.addText { SelectedDateText(page).invoke(this) }

        // The arrow is added after the date text, so it comes second in the anchor's children.
        it.addText { ArrowIcon(page).invoke(this) }
    }
}
