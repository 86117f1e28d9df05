/*
 * Condition body that adds a plain View to the ConditionView and styles it through SpacerView,
 * which gives a themed 6f gap.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class SpacerConditionBlock(private val page: FundHoldingModulePage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(SpacerView(page))
    }
}
