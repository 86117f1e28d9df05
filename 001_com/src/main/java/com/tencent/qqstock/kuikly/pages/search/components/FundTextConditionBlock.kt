package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
/**
 * Conditional branch that renders the fund text through the QSText widget.
 */
internal class FundTextConditionBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        // The cast fails at runtime if the condition view is not a ViewContainer.
        val container = conditionView as ViewContainer<*, *>
        com.tencent.qqstock.kuikly.widget.basic.addText(FundTextViewBlock(ctx))
    }
}
