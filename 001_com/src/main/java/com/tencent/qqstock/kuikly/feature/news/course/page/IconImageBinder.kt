/*
 * Applies IconImageAttr for the given page to an image view, giving the icon its size.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.ImageView

internal class IconImageBinder(private val ctx: CoursePageView) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(IconImageAttr(ctx = ctx))
    }
}
