/*
 * Stores the course page's view reference in the news page's pages map under its tab index,
 * replacing any earlier entry, so tab-switch events can reach that view.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class CoursePageRefHandler(private val page: NewsPage, private val index: Int) : (ViewRef<CoursePageView>) -> Unit {
    override fun invoke(it: ViewRef<CoursePageView>) {
        page.pages[index] = it
    }
}
