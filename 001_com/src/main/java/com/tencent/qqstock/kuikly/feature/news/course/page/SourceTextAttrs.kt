/*
 * Styles the item's source text in theme white at size 12 with a line height of 17, limited to a
 * single line.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * 来源样式。
 */
internal class SourceTextAttrs(
    private val item: CourseItemModel,
    private val ctx: CoursePageView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.source)
        attr.fontSize(ctx.scaleLimitedGear3(12f))
        attr.color(ctx.theme.white)
        attr.lineHeight(ctx.scaleLimitedGear3(17f))
        // The 225 width cap goes through scaleLimitedGear3 like the type sizes, so a long source
        // is cut to one line within that width.
        attr.maxWidth(ctx.scaleLimitedGear3(225f))
        attr.lines(1)
    }
}
