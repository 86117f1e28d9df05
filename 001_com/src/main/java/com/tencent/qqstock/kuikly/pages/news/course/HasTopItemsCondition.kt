/*
 * True when the page view's top item array has at least one entry, and the size is read on each
 * call.
 */
package com.tencent.qqstock.kuikly.pages.news.course
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * 判断是否有头部轮播图数据。
 */
class HasTopItemsCondition(private val pageView: CoursePageView) : () -> Boolean {
    override fun invoke(): Boolean = pageView.topItemArray.size > 0
}
