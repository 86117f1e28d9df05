/*
 * Builds the title text view by applying a fresh TitleTextAttrs, made from the item and page
 * context, on each call.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * 标题文本构建。
 */
internal class TitleTextBlock(
    private val item: CourseItemModel,
    private val ctx: CoursePageView
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(TitleTextAttrs(item, ctx))
    }
}
