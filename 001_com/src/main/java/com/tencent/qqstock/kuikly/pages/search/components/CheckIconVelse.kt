/*
 * Else-branch builder for the add-stock row that adds one text view styled by CheckIconTextInit,
 * so it shows while IsAddedCondition returns false.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView
class CheckIconVelse(private val view: SearchRelatedFundCellView): (ConditionView) -> Unit {
    override fun invoke(branch: ConditionView) {
        branch.addText(init = CheckIconTextInit(view))
    }
}
