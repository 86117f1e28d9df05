/*
 * Serves as the body of a condition branch: it adds one text view to the branch and hands its
 * setup to FundTextViewBlock, so the fund text exists only while the enclosing condition holds.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView
internal class FundTextConditionBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        val container = conditionView as ViewContainer<*, *>
        // The same ctx is passed down so the nested blocks read the same fund.
        conditionView.addText(init = FundTextViewBlock(ctx))
    }
}
