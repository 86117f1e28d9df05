package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/**
 * 轮播图容器属性：卡片外边距（8, 15, 0, 15）。
 */
class BannerMarginAttr(private val pageView: CoursePageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Arguments go top, left, bottom, right: 8 on top, 15 on each side, none below.
        attr.margin(
            pageView.scaleDensity(8f),
            pageView.scaleDensity(15f),
            pageView.scaleDensity(0f),
            pageView.scaleDensity(15f),
        )
    }
}
