/*
 * Stores the main list reference in the course page view when invoked, so the page can later reach
 * that list's view and its first child.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

internal class CoursePageMainListRefSetter(private val view: CoursePageView) : (ViewRef<NewsTabListView<*, *>>) -> Unit {
    override fun invoke(it:  ViewRef<NewsTabListView<*, *>>) {
        view.mainListRef = it
    }
}
