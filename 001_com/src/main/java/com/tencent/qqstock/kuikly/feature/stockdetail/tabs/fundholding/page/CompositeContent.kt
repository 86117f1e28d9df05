/*
 * Wraps a condition view's content in a StocksView whose body CompositeBody builds from the same
 * page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

/**
 * Renders the composite holding components.
 */
internal class CompositeContent(
    private val page: QSStockDetailFundHoldingTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.StocksView(CompositeBody(page))
    }
}
