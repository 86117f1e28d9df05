/*
 * Applies TitleTextAttr for the item and the page to a text view, which gives the title its text
 * and style.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

internal class TitleTextBinder(private val item: CourseItemModel, private val ctx: CoursePageView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(TitleTextAttr(item = item, ctx = ctx))
    }
}
