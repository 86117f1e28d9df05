/*
 * Assembles the slide section in order: the section attributes first, then the SliderPage, then
 * the dot row, which is added last so it follows the slider among the container's children.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.SliderPage
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

/**
* 轮播区容器（含 SliderPage + 指示点）
*/
internal class SlideSectionContainer(private val page: NormalPageView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SlideSectionAttr(page))

        divView.SliderPage(
            SliderPageBuilder(page)
        )

        divView.View(SlideDotsBuilder(page))
    }
}
