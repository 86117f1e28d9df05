/*
 * Sets a DivAttr to lay out children in a row, with a scaled 15-unit left margin and a scaled
 * 32-unit bottom margin.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.news.course.page.CoursePageView

internal class CourseMetaRowAttr(
    private val view: CoursePageView,
) : (DivAttr) -> Unit {
    override fun invoke(block: DivAttr) {
        block.flexDirectionRow()
        block.marginLeft(view.scaleLimitedGear3(15f))
        block.marginBottom(view.scaleLimitedGear3(32f))
    }
}
