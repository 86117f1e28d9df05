/*
 * Places the label row absolutely at a density-scaled offset inside its parent and lays out its
 * children in a vertically centred row.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

/**
 * 标签行区域定位坐标属性。
 */
class LabelRowAttr(private val pageView: CoursePageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Absolute positioning takes the row out of flex flow, so it sits over its siblings
        // instead of moving them.
        attr.positionAbsolute()
        attr.left(pageView.scaleForDensity(15f))
        attr.top(pageView.scaleForDensity(14f))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
