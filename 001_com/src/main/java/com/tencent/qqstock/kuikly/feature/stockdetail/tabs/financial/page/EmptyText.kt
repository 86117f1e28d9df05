/*
 * Applies EmptyTextStyle to a text view; EmptyView passes an instance to addText as its label's
 * initializer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.TextView

internal class EmptyText(private val page: QSStockDetailUSEarningsDisclosureListPage) : (TextView) -> Unit {
    override fun invoke(receiver: TextView) {
        receiver.attr(EmptyTextStyle(page))
    }
}
