/*
 * Styles the more-fund-managers link text in the theme's light grey, at a font size of 15 scaled
 * by scaleForView.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class MoreManagersTextAttr(
    private val view: CSearchFundView
) : Function1<TextAttr, Unit> {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text("查看更多基金经理")
        textAttr.color(view.theme.lightGray)
        textAttr.fontSize(view.scaleForView(15f))
    }
}
