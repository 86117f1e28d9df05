package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.pages.news.common.NewsTabListView

/**
 * Stores the list ref so listContent and later list access can reach the view.
 */
internal class CoursePageMainListRefSetter(private val view: CoursePageView) : (ViewRef<NewsTabListView<*, *>>) -> Unit {
    override fun invoke(it:  ViewRef<NewsTabListView<*, *>>) {
        view.mainListRef = it
    }
}
