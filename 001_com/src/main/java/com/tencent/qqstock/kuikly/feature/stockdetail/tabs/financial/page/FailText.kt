/*
 * Applies FailTextStyle to a text view; FailView uses it as the initializer of its only label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.TextView

internal class FailText(private val page: QSStockDetailUSEarningsDisclosureListPage) : (TextView) -> Unit {
    override fun invoke(receiver: TextView) {
        receiver.attr(FailTextStyle(page))
    }
}
