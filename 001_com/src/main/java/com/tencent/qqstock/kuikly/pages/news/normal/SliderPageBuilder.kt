/*
 * Configures the slider view in three steps: attributes from SliderPageConfig, then the ref that
 * stores the view on the page, then the event handlers from SliderPageEvents.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.compose.SliderPageView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class SliderPageBuilder(private val page: NormalPageView) : (SliderPageView) -> Unit {
    override fun invoke(sliderPage: SliderPageView) {
        sliderPage.attr(SliderPageConfig(page))
        // ref 为成员扩展函数，需在视图作用域内调用
        with(sliderPage) { sliderPage.ref(SliderPageRef(page)) }
        sliderPage.event(SliderPageEvents(page))
    }
}
