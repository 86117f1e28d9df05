/*
 * Source row style: a horizontal row indented by 15 and spaced 32 above what follows, both scaled
 * for density.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SourceRowAttr(private val ctx: CoursePageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.marginLeft(ctx.scaleForDensity(15f))
        attr.marginBottom(ctx.scaleForDensity(32f))
    }
}
