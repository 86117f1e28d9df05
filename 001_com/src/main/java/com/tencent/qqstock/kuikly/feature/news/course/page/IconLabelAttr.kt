/*
 * Label text style for the icon row, showing the item's label in the page theme's white.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

internal class IconLabelAttr(private val item: CourseItemModel, private val ctx: CoursePageView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.label)
        // The font size and line height go through scaleLimitedGear3, while the margins use
        // scaleForDensity, so text and spacing are scaled by separate helpers.
        attr.fontSize(ctx.scaleLimitedGear3(14f))
        attr.color(ctx.theme.white)
        attr.lineHeight(ctx.scaleLimitedGear3(17f))
        attr.marginLeft(ctx.scaleForDensity(5f))
        attr.marginBottom(ctx.scaleForDensity(2.5f))
    }
}
