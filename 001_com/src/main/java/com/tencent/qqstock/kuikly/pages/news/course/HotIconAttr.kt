/*
 * Sets the hot icon's image source and its 20 by 20 size, which is passed through density scaling.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * 热门图标属性：20x20 尺寸与图标地址。
 */
class HotIconAttr(private val pageView: CoursePageView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.size(pageView.scaleForDensity(20f), pageView.scaleForDensity(20f))
        // The source is a fixed remote address and does not depend on the item.
        attr.src("https://cdn.example/resources/shy/news/event/images/white/hot.png")
    }
}
