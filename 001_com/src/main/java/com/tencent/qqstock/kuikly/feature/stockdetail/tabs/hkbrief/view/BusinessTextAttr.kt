/*
 * Styles the business description so that it takes the remaining space beside the title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class BusinessTextAttr(private val view: HKBriefCompanyProfileView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // Shows "--" when either the data or its business text is null.
        val businessText = view.attr.data?.business ?: "--"
        attr.text(businessText)
        attr.fontSize(view.scaleLimitedGear5(14f))
        attr.color(view.theme.heavyGray)
        attr.flex(1f)
        attr.marginLeft(12f)
        // This is the same 21 line height that BusinessLayoutHandler multiplies to judge overflow,
        // so the two values must change together.
        attr.lineHeight(view.scaleForDensity(21f))
    }
}
