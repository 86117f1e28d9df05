/*
 * Sets the hot icon to a 20 by 20 density-scaled square and passes a fixed image address to a.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 热门图标样式。
 */
internal class HotIconAttrs(private val ctx: CoursePageView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.size(ctx.scaleForDensity(20f), ctx.scaleForDensity(20f))
        attr.a("https://static.example/resources/news/event/images/white/hot.png")
    }
}
