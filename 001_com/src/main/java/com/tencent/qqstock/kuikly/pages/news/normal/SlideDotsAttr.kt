package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

internal class SlideDotsAttr(private val page: NormalPageView) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        // The dots are positioned absolutely, 15 from the left and bottom, so they overlay the
        // bottom-left of the slide.
        divAttr.positionAbsolute()
        divAttr.flexDirectionRow()
        divAttr.left(page.scaleDensity(15f))
        divAttr.bottom(page.scaleDensity(15f))
        divAttr.height(page.scaleDensity(3f))
    }
}
