/*
 * Styles a DivAttr as a 6f-high block in the page theme's background colour, which matches
 * DividerAttr exactly.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr

internal class SpacerAttr(private val page: FundHoldingModulePage) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(6f)
        it.backgroundColor(page.theme.background)
    }
}
