/*
 * Applies the banner container's outer margins, each passed through the page view's density
 * scaling.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * 轮播图容器属性：卡片外边距（8, 15, 0, 15）。
 */
class BannerMarginAttr(private val pageView: CoursePageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Only the third value is zero, so one edge gets no margin, and scaling zero still gives
        // zero.
        attr.margin(
            pageView.scaleForDensity(8f),
            pageView.scaleForDensity(15f),
            pageView.scaleForDensity(0f),
            pageView.scaleForDensity(15f),
        )
    }
}
