/*
 * Styles a divider as a 6-unit-high strip filled with the separator color of the owning view's
 * theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.DivAttr

internal class DividerAttrBlock(private val ctx: USEarningsDisclosureView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(6f)
        attr.backgroundColor(ctx.theme.separator)
    }
}
