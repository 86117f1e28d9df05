/*
 * Icon image style: a 20 by 20 square scaled for the page's density, plus one fixed string passed
 * to the image attribute.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class IconImageAttr(private val ctx: CoursePageView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.size(ctx.scaleForDensity(20f), ctx.scaleForDensity(20f))
        attr.a("https://static.example/resources/shy/news/event/images/white/hot.png")
    }
}
