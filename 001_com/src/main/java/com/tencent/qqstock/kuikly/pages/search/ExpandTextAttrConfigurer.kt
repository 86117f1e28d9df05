/*
 * Sets the expand label's text, at font size 15, in the lightGray colour read from ctx.theme at
 * each call.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class ExpandTextAttrConfigurer(private val ctx: CSearchFundView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr): Unit {
        attr.text("展开")

        attr.color(ctx.theme.lightGray)

        attr.fontSize(15f)
    }
}
