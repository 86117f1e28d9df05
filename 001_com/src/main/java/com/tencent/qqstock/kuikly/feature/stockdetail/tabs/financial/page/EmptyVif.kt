/*
 * Fills a condition view with one child View configured by EmptyView; IsEmptyCondition checks the
 * matching EMPTY state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class EmptyVif(private val page: QSStockDetailUSEarningsDisclosureListPage) : (ConditionView) -> Unit {
    override fun invoke(receiver: ConditionView) {
        receiver.View(EmptyView(page))
    }
}
