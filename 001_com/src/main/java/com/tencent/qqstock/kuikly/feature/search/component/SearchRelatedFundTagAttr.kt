/*
 * Styles the tag box as a small bordered chip: 2-unit horizontal and 1-unit vertical padding, a
 * 4-unit left margin and 2-unit rounded corners, all density-scaled.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchRelatedFundTagAttr(private val view: SearchRelatedFundCellView) : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.paddingLeft(view.scaleForDensity(2.0f))
        divAttr.paddingRight(view.scaleForDensity(2.0f))
        divAttr.paddingTop(view.scaleForDensity(1.0f))
        divAttr.paddingBottom(view.scaleForDensity(1.0f))
        divAttr.marginLeft(view.scaleForDensity(4.0f))
        divAttr.alignSelfCenter()
        divAttr.borderRadius(view.scaleForDensity(2.0f))
        // The 0.5 border width is passed unscaled, unlike the other sizes, and uses the theme's
        // light gray.
        divAttr.border(Border(0.5f, BorderStyle.SOLID, view.theme.lightGray))
    }
}
