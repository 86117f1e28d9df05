/*
 * Styles the label text beside the hot icon: the item's label in theme white at size 14 with a
 * line height of 17.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel

/**
 * 标签文案样式。
 */
internal class LabelTextAttrs(
    private val item: CourseItemModel,
    private val ctx: CoursePageView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.label)
        attr.fontSize(ctx.scaleLimitedGear3(14f))
        attr.color(ctx.theme.white)
        attr.lineHeight(ctx.scaleLimitedGear3(17f))
        // The 5-unit left margin separates the label from the icon added before it. Margins use
        // scaleForDensity, while type sizes use scaleLimitedGear3.
        attr.marginLeft(ctx.scaleForDensity(5f))
        attr.marginBottom(ctx.scaleForDensity(2.5f))
    }
}
