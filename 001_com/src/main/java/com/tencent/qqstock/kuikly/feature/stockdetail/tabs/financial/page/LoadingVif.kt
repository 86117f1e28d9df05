/*
 * Fills a condition view with one child View configured by LoadingView, which shows the loading
 * message for the given page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class LoadingVif(private val page: QSStockDetailUSEarningsDisclosureListPage) : (ConditionView) -> Unit {
    override fun invoke(receiver: ConditionView) {
        receiver.View(LoadingView(page))
    }
}
