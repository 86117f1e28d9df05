/*
 * Lays out the source row horizontally, indented 15 density-scaled units from the left, with 32
 * units of space below it.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 来源行样式。
 */
internal class SourceRowAttrs(private val ctx: CoursePageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.marginLeft(ctx.scaleForDensity(15f))
        attr.marginBottom(ctx.scaleForDensity(32f))
    }
}
