/*
 * Places a div absolutely, 15 density-scaled units from its parent's left and 14 from its top, and
 * lays out its children in a row centred across it.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 绝对定位容器样式。
 */
internal class AbsoluteDivAttrs(private val ctx: CoursePageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.left(ctx.scaleForDensity(15f))
        attr.top(ctx.scaleForDensity(14f))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
