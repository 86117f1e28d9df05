/*
 * Content for a condition block: when it renders, it adds a single View that VifDivBlock styles
 * with DividerAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class VifBlock(
    private val view: TipsItemCellView
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(VifDivBlock(view))
    }
}
