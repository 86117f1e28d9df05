/*
 * Sets a fixed layout on a SubjectFuncView div: height 41 and left margin 20, each passed through
 * scaleForDensity, with children centered on the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class SubjectFuncAttrBuilder(private val ctx: SubjectFuncView) : (DivAttr) -> Unit {
    override operator fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(41f))
        attr.alignItemsCenter()
        attr.marginLeft(ctx.scaleForDensity(20f))
    }
}
