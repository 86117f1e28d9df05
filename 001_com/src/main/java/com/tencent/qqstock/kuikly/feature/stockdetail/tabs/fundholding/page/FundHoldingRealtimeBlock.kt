/*
 * Renders the realtime selector inside a condition view, configured through
 * FundHoldingRealtimeSelector so its attributes and callbacks both come from this page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.renderRealtimeSelector

internal class FundHoldingRealtimeBlock(private val page: FundHoldingModulePage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.renderRealtimeSelector(FundHoldingRealtimeSelector(page))
    }
}
