/*
 * Configures the asset allocation view by giving its attribute block an AssetAllocationAttr bound
 * to the same page, which fills in the assets and the total.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.AssetAllocationView

internal class AssetAllocationViewConfig(
    private val page: FundHoldingModulePage,
) : (AssetAllocationView) -> Unit {
    override fun invoke(view: AssetAllocationView) {
        view.attr(AssetAllocationAttr(page))
    }
}
