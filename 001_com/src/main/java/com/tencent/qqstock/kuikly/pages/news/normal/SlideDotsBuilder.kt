/*
 * Fills the dot row with one dot per entry in page.topList, giving each dot its position so it can
 * be matched against currentSlideIndex; an empty topList yields no dots.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

/**
* 轮播指示点容器
*/
internal class SlideDotsBuilder(private val page: NormalPageView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SlideDotsAttr(page))
        page.topList.forEachIndexed { index, _ ->
            divView.View(SlideDotBuilder(page, index))
        }
    }
}
