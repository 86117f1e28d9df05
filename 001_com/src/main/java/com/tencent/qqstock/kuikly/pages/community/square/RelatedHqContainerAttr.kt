/*
 * Styles a container div for related quotes with a top padding of 2 scaled for density, and
 * centres its children on the cross axis through alignItemsCenter.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class RelatedHqContainerAttr(private val ctx: SubjectComposeView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingTop(ctx.scaleForDensity(2f))
        attr.alignItemsCenter()
    }
}
