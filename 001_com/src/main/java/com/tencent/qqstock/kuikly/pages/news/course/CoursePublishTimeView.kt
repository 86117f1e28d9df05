/*
 * Forwards the item and page view into CoursePublishTimeAttr and applies it to the given TextView,
 * so the text content and all styling live in that attr class.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * Course publish time: container.
 */
internal class CoursePublishTimeView(
    private val item: CourseItemModel,
    private val pageView: CoursePageView,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(CoursePublishTimeAttr(item, pageView))
    }
}
