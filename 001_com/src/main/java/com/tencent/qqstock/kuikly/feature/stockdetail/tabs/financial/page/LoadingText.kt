/*
 * Applies LoadingTextStyle to a text view; LoadingView uses it as the initializer for its single
 * label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.TextView

internal class LoadingText(private val page: QSStockDetailUSEarningsDisclosureListPage) : (TextView) -> Unit {
    override fun invoke(receiver: TextView) {
        receiver.attr(LoadingTextStyle(page))
    }
}
