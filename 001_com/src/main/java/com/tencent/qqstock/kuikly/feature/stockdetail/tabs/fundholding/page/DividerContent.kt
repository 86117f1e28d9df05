/*
 * Fills a condition branch with a plain View that DividerView configures using the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class DividerContent(
    private val page: QSStockDetailFundHoldingTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(DividerView(page))
    }
}
