/*
 * Styles a divider that is 0.5 high, inset 15 on both the left and the right, and filled with the
 * theme's lightDivider color.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

class DividerAttr(private val ctx: SearchStockCellView): (DivAttr)->Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(0.5f)
        attr.marginLeft(15f)
        attr.marginRight(15f)
        attr.backgroundColor(ctx.theme.lightDivider)
    }
}
