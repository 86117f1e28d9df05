/*
 * Places a label row absolutely, 15 from the left and 14 from the top in density-scaled units,
 * with its children in a row and centred vertically.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

internal class CourseLabelAttr (
    private val ctx: CoursePageView,
) : (DivAttr) -> Unit {

    override fun invoke(view: DivAttr) {
        view.positionAbsolute()
        view.left(ctx.scaleForDensity(15f))
        view.top(ctx.scaleForDensity(14f))
        view.flexDirectionRow()
        view.alignItemsCenter()
    }
}
