/*
 * Places the icon-and-label row absolutely at density-scaled offsets of 15 and 14 from the
 * parent's top-left corner.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 特殊的icon样式
internal class IconContainerAttr(private val ctx: CoursePageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.left(ctx.scaleForDensity(15f))
        attr.top(ctx.scaleForDensity(14f))
        // A row direction with centered items keeps the icon and label side by side and vertically
        // aligned.
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
