/*
 * Styles the toggle label, whose wording follows the fold state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ToggleTextAttr(private val view: HKBriefCompanyProfileView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // When folded the label shows "查看更多" (see more), and when unfolded it shows "收起"
        // (collapse).
        attr.text(if (view.isFolded) "查看更多" else "收起")
        attr.fontSize(view.scaleLimitedGear5(14f))
        attr.color(view.theme.lightGray)
        attr.lineHeight(view.scaleForDensity(20f))
    }
}
