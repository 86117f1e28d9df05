/*
 * Fills a ConditionView with exactly one PriceLimitRow and passes the owning view and the raw
 * value string through to it unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class PriceLimitCondition(
    private val view: ETFDepthBaseInfoView,
    private val value: String,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        // The value is not checked here; any formatting or special-casing happens in
        // PriceLimitValueAttr further down.
        conditionView.View(PriceLimitRow(view, value))
    }
}
