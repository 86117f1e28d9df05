/*
 * Styles the icon shown for an already added stock with the same 26pt QQStockIcon centered layout
 * as AddIconAttr, but in the theme's light gray at 0.4 alpha.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

class CheckIconAttr(private val ctx: SearchStockCellView): (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.text("\ue63f")
        attr.fontFamily("QQStockIcon")
        attr.fontSize(26f)
        attr.color(withAlpha(ctx.theme.lightGray, 0.4))
    }
}
