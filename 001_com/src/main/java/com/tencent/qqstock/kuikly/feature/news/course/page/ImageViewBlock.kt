/*
 * Builds the icon image by applying a new HotIconAttrs with the page context on each call.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.ImageView

/**
 * 热门图标构建。
 */
internal class ImageViewBlock(private val ctx: CoursePageView) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(HotIconAttrs(ctx))
    }
}
