/*
 * Compares the pager's view width with 500 on each call, and a width of exactly 500 is not wide.
 */
package com.tencent.qqstock.kuikly.pages.news.course
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * 页面宽度是否大于 500。
 */
class WidePageCondition(private val pageView: CoursePageView) : () -> Boolean {
    override fun invoke(): Boolean = pageView.pagerData.pageViewWidth > 500f
}
