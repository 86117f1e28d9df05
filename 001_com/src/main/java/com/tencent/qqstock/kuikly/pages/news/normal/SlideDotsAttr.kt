/*
 * Positions the dot row absolutely, 15 scaled units in from its parent's left and bottom, as a
 * horizontal row whose 3-unit height matches the dots' height.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class SlideDotsAttr(private val page: NormalPageView) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.positionAbsolute()
        divAttr.flexDirectionRow()
        divAttr.left(page.scaleForDensity(15f))
        divAttr.bottom(page.scaleForDensity(15f))
        divAttr.height(page.scaleForDensity(3f))
    }
}
