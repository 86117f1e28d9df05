/*
 * Title text style: the item's title in white at weight 600, shown on at most two lines.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

internal class TitleTextAttr(private val item: CourseItemModel, private val ctx: CoursePageView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.title)
        // The font size and line height go through different helpers, scaleWithGear5 and
        // scaleLimitedGear5, so changing one does not change the other.
        attr.fontSize(ctx.scaleWithGear5(17f))
        attr.color(ctx.theme.white)
        attr.fontWeight600()
        attr.lineHeight(ctx.scaleLimitedGear5(24f))
        // Two lines at a line height of 24 give a base height of 48 before scaling.
        attr.lines(2)
        attr.marginLeft(ctx.scaleForDensity(15f))
        attr.marginBottom(ctx.scaleForDensity(4f))
    }
}
