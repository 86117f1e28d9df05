/*
 * Hands the refresh view reference to the course page view when invoked, so the page can later
 * reach its pull-to-refresh view.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

internal class CoursePageRefreshRefSetter(private val view: CoursePageView) : (ViewRef<RefreshView>) -> Unit  {
    override fun invoke(it: ViewRef<RefreshView>) {
        view.refreshRef = it
    }
}
