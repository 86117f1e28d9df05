/*
 * Styles the tag box with 2 units of horizontal padding, 1 unit of vertical padding, a left margin
 * of 4, a corner radius of 2 and a 0.5-wide solid border; none of these values are scaled.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class TagDivAttrBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.paddingLeft(2f)
        attr.paddingRight(2f)
        attr.paddingTop(1f)
        attr.paddingBottom(1f)
        attr.marginLeft(4f)
        attr.alignSelfCenter()
        attr.borderRadius(2f)
        // Uses the same theme color as the tag text, so the border matches the label.
        attr.border(Border(0.5f, BorderStyle.SOLID, ctx.theme.lightGray))
    }
}
