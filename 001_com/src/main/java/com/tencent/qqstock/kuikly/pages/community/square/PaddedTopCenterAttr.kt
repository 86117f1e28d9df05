/*
 * Sets a div's top padding to the density-scaled value of 2f and centers its children.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class PaddedTopCenterAttr(private val ctx: SubjectComposeView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            paddingTop(ctx.scaleForDensity(2f))
            // alignItemsCenter centers children along the cross axis of the div's flex direction.
            alignItemsCenter()
        }
    }
}
