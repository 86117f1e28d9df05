/*
 * Passes the page's industries list to the industries view's attributes, so the view renders
 * whatever list the page holds when this block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.IndustriesViewAttr

internal class IndustriesAttrBlock(
    private val page: FundHoldingModulePage,
) : (IndustriesViewAttr) -> Unit {
    override fun invoke(it: IndustriesViewAttr) {
        it.industries = page.industries
    }
}
