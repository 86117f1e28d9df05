/*
 * Renders the asset allocation section inside a conditional view. It builds a new
 * AssetAllocationViewConfig bound to the page, so the section's attributes read the page's current
 * state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.assetAllocationSection

internal class AssetAllocationBlock(
    private val page: FundHoldingModulePage,
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.assetAllocationSection(AssetAllocationViewConfig(page))
    }
}
