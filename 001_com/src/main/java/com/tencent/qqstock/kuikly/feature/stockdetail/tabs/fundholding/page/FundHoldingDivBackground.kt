/*
 * Sets a div's background to the page theme's content-layer color, read again each time this
 * attribute block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr

internal class FundHoldingDivBackground(private val page: FundHoldingModulePage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(page.theme.contentLayer)
    }
}
