/*
 * Fills the label row: AbsoluteDivAttrs positions it, then the hot icon and the label text are
 * added as its children.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 标签行构建。
 */
internal class ItemRowBlock(
    private val ctx: CoursePageView,
    private val item: CourseItemModel
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AbsoluteDivAttrs(ctx))
        // The icon is added before the text, so in the row direction it sits to the left of the
        // label.
        view.addImage(ImageViewBlock(ctx))
        // 文本开关参数使用默认值
        view.addText { LabelTextBlock(item = item, ctx = ctx).invoke(this) }
    }
}
