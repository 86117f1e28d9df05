/*
 * Runs as the content of a conditional view and adds one child View filled in by
 * DeleteButtonBlock. StockCellBodyBlock pairs it with DeletingCondition.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class DeleteButtonCondition(private val ctx: SearchStockCellView) :
    (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        val delBtn = DeleteButtonBlock(ctx)
        it.View(delBtn)
    }
}
