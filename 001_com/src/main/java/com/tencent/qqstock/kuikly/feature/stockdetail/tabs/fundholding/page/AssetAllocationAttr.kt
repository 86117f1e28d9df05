/*
 * Copies the page's asset list and total amount onto the asset allocation view's attributes
 * whenever that view's attribute block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.AssetAllocationViewAttr

internal class AssetAllocationAttr(
    private val page: FundHoldingModulePage,
) : (AssetAllocationViewAttr) -> Unit {
    override fun invoke(attr: AssetAllocationViewAttr) {
        attr.assets = page.assets
        attr.totalMoney = page.totalMoney
    }
}
