/*
 * Sets the tag label to a fixed literal that does not depend on fund data, in light gray at size
 * 10 with no density scaling.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class TagTextAttrBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("可申购")
        attr.color(ctx.theme.lightGray)
        attr.fontSize(10f)
    }
}
