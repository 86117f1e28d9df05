/*
 * Body of the cell's vif: when HasNextItem is true, the condition view gets one RowDivider.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class RowDividerCondition(
    private val ctx: HotStocksView
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(RowDivider(ctx))
    }
}
