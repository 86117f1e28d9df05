/*
 * Fills the vif branch for a selected tab by adding a TabIndicatorDiv, passing the indicator width
 * and the page through unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.View

internal class TabIndicatorCondition(
    private val indicatorWidth: Float,
    private val page: FenJiaDaDanPage
) : (com.tencent.kuikly.core.directives.ConditionView) -> Unit {
    override fun invoke(vif: com.tencent.kuikly.core.directives.ConditionView) {
        // This runs only when TabItemSelectedCheck returns true, so the indicator appears only
        // under the current tab.
        vif.View(
            TabIndicatorDiv(
                indicatorWidth = indicatorWidth,
                page = page
            )
        )
    }
}
