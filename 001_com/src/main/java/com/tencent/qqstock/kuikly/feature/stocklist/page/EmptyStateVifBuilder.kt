/*
 * Fills a conditional branch with one View built by EmptyStateViewBuilder, so the empty-state
 * block exists only while that branch's condition holds.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class EmptyStateVifBuilder(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (ConditionView) -> Unit {

    override fun invoke(conditionView: ConditionView) {
        conditionView.View(EmptyStateViewBuilder(page))
    }

}
