/*
 * Source text style that shows the item's source in white at a small font size.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

internal class SourceTextAttr(private val item: CourseItemModel, private val ctx: CoursePageView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.source)
        attr.fontSize(ctx.scaleLimitedGear3(12f))
        attr.color(ctx.theme.white)
        attr.lineHeight(ctx.scaleLimitedGear3(17f))
        // The width is capped at a scaled 225 and the text is held to one line, so a long source
        // cannot make the row wider or taller.
        attr.maxWidth(ctx.scaleLimitedGear3(225f))
        attr.lines(1)
    }
}
