/*
 * Condition that is true only when the page view is wider than 500; exactly 500 returns false.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

class PageWidthOver500(private val page: CoursePageView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.pagerData.pageViewWidth > 500f
    }
}
