/*
 * Sets the badge text to the fixed label 退市 in the theme's light gray, at size 10 through
 * scaleForView, which is 2 smaller than the delete icon's 12.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class DeletedBadgeTextAttr(private val view: SearchRelatedFundCellView) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.text("退市")
        it.color(view.theme.lightGray)
        it.fontSize(view.scaleForView(10f))
    }
}
