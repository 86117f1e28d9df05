/*
 * Sets the tag text to a fixed label in the theme's light gray, at 10 units scaled by scaleForView
 * rather than by the density or gear rules used elsewhere.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SearchRelatedFundTagTextAttr(private val view: SearchRelatedFundCellView) : Function1<TextAttr, Unit> {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text("可申购")
        textAttr.color(view.theme.lightGray)
        textAttr.fontSize(view.scaleForView(10.0f))
    }
}
