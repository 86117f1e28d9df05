package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGear
import com.tencent.qqstock.kuikly.base.screen.scaleByGearOrTable
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/**
 * Thin vertical divider; its width scales by density only, so it stays about one pixel line.
 */
internal class DividerAttr(
    private val component: SubjectHeaderComposeView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginLeft(scaleByGear(component, 4f))
        attr.marginRight(scaleByGear(component, 4f))
        attr.backgroundColor(Color(152, 160, 179, 1f))
        attr.width(scaleDensity(component, 1f))
        // Height uses the same 11f gear-or-table scale as the follow text size.
        attr.height(scaleByGearOrTable(component, 11f))
    }
}
