/*
 * Gives a container density-scaled margins of 16 on the left and 4 at top and bottom, the same
 * values the selector group uses. It takes the free row width through flex 1.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ZiXuanPageViewBody_1_1_4_1_1(
    private val view: ZiXuanPageView
) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.marginLeft(view.scaleForDensity(16f))
        it.marginTop(view.scaleForDensity(4f))
        it.marginBottom(view.scaleForDensity(4f))
        it.flex(1f)
    }
}
