/*
 * Builds the source text view by applying a fresh SourceTextAttrs, made from the item and page
 * context, each time it is invoked.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * 来源文本构建。
 */
internal class SourceTextBlock(
    private val item: CourseItemModel,
    private val ctx: CoursePageView
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(SourceTextAttrs(item, ctx))
    }
}
