/*
 * Passes SliderPageIndexHandler to the slider event's a member; that handler writes
 * page.currentSlideIndex, the value SlideDotAttr compares each dot's index against.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.compose.SliderPageEvent
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

/**
 * 轮播页事件（页面切换监听）
 */
internal class SliderPageEvents(private val page: NormalPageView) : (SliderPageEvent) -> Unit {
    override fun invoke(sliderPageEvent: SliderPageEvent) {
        // 轮播切换监听，更新指示点
        sliderPageEvent.a(
            SliderPageIndexHandler(page)
        )
    }
}
