/*
 * Styles the delete icon as one glyph from the QQStockIcon font, centered on its parent's cross
 * axis, sized 12 through scaleForView and colored with the theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class DeleteIconAttr(private val view: SearchRelatedFundCellView) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.alignSelfCenter()
        it.text("\ue61a")
        it.fontFamily("QQStockIcon")
        it.fontSize(view.scaleForView(12f))
        it.color(view.theme.lightGray)
    }
}
