/*
 * Styles the course title in theme white at weight 600, at most two lines, indented 15 and with a
 * 4-unit gap below it.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * 标题样式。
 */
internal class TitleTextAttrs(
    private val item: CourseItemModel,
    private val ctx: CoursePageView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.title)
        // Font size uses scaleWithGear5 but line height uses scaleLimitedGear5, so the values 17
        // and 24 are scaled by different functions.
        attr.fontSize(ctx.scaleWithGear5(17f))
        attr.color(ctx.theme.white)
        attr.fontWeight600()
        attr.lineHeight(ctx.scaleLimitedGear5(24f))
        attr.lines(2)
        attr.marginLeft(ctx.scaleForDensity(15f))
        attr.marginBottom(ctx.scaleForDensity(4f))
    }
}
