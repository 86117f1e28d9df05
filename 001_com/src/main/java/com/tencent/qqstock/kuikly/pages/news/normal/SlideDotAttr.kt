/*
 * Styles one slide indicator dot, choosing its size and color by comparing its own index with
 * page.currentSlideIndex.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class SlideDotAttr(private val page: NormalPageView, private val index: Int) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.borderRadius(page.scaleForDensity(16f))
        divAttr.margin(page.scaleForDensity(2f))
        // Only the dot matching the current slide is drawn wider, 10.5 against 7 before density
        // scaling, so the active position stands out; every dot keeps height 3.
        if (index == page.currentSlideIndex) {
            divAttr.size(page.scaleForDensity(10.5f), page.scaleForDensity(3f))
            divAttr.backgroundColor(page.theme.white)
        } else {
            divAttr.size(page.scaleForDensity(7f), page.scaleForDensity(3f))
            divAttr.backgroundColor(Color(0x4DDCDFE6L)) // #DCDFE6 for 0.3 alpha
        }
    }
}
