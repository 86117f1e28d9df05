/*
 * Adds a plain view inside a conditional view and configures it with SectionDividerView, which
 * applies the section divider styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class SectionDividerBlock(
    private val page: FundHoldingModulePage,
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(SectionDividerView(page))
    }
}
