/*
 * Configures an ImageView by applying CourseItemImageAttr, which is built from the page view
 * alone, so no course item data reaches the image attributes here.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * Course image.
 */
internal class CourseItemImage(private val pageView: CoursePageView) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(CourseItemImageAttr(pageView))
    }
}
