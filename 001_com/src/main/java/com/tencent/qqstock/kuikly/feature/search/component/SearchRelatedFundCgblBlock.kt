package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Emits one addText for the cgbl value; the condition view itself gets no attributes.
 */
internal class SearchRelatedFundCgblBlock(private val view: SearchRelatedFundCellView) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.addText { SearchRelatedFundCgblText(view).invoke(this) }
    }
}
