/*
 * Lays out the course page's content as a row that fills the remaining space, with its background
 * taken from the view theme's content layer.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

internal class CoursePageContentAttr(private val view: CoursePageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            flex(1f)
            backgroundColor(view.theme.contentLayer)
        }
    }
}
