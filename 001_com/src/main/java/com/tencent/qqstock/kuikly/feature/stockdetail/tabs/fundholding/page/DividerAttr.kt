/*
 * Styles a DivAttr as a 6f-high strip filled with the page theme's background colour, the same as
 * SpacerAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr

internal class DividerAttr(private val page: FundHoldingModulePage) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(6f)
        it.backgroundColor(page.theme.background)
    }
}
