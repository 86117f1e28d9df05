/*
 * Condition that is true when topItemArray holds at least one item.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

class TopItemsNotEmpty(private val page: CoursePageView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.topItemArray.size > 0
    }
}
