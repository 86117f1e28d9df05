/*
 * Styles a container to center its children on both axes and pushes it down from the top by a
 * density-scaled 200.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CenteredDivAttrConfig(
    private val ctx: NormalPageView
) : Function1<DivAttr, Unit> {

    override fun invoke(it: DivAttr) {
        with(it) {
            it.alignItemsCenter()
            it.justifyContentCenter()
            it.marginTop(ctx.scaleForDensity(200F))
        }
    }
}
