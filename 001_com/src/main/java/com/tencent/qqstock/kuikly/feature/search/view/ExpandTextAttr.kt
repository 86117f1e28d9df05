/*
 * Sets the expand row's label to a fixed string. It uses the theme's lightGray, the same colour as
 * the arrow, and font size 15 scaled through scaleForView.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class ExpandTextAttr(
    private val view: CSearchFundView,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("展开")
        attr.color(view.theme.lightGray)
        attr.fontSize(view.scaleForView(15f))
    }
}
