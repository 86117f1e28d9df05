/*
 * Builds the empty-state container by applying EmptyViewStyle, then adding one text child
 * initialized by EmptyText, both drawing on the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class EmptyView(private val page: QSStockDetailUSEarningsDisclosureListPage) : (DivView) -> Unit {
    override fun invoke(receiver: DivView) {
        receiver.attr(EmptyViewStyle)
        receiver.addText(init = EmptyText(page))
    }
}
