/*
 * Styles a header row: a density-scaled top margin of 1, a height scaled from 17, and children
 * aligned to the centre on the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class HeaderRowAttr(
    private val component: SubjectHeaderComposeView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(component.scaleForDensity(1f))
        attr.height(component.scaleLimitedGear5(17f))
        attr.alignItemsCenter()
    }
}
