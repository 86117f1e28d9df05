/*
 * Builds the label text view by applying a fresh LabelTextAttrs for the item and page context.
 * ItemRowBlock calls it directly inside addText.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * 标签文本构建。
 */
internal class LabelTextBlock(
    private val item: CourseItemModel,
    private val ctx: CoursePageView
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(LabelTextAttrs(item, ctx))
    }
}
