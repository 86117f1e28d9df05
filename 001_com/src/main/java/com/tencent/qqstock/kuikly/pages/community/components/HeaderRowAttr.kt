package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGear
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/**
 * The height scales with the gear setting, while the top margin scales with density alone.
 */
internal class HeaderRowAttr(
    private val component: SubjectHeaderComposeView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(scaleDensity(component, 1f))
        attr.height(scaleByGear(component, 17f))
        attr.alignItemsCenter()
    }
}
