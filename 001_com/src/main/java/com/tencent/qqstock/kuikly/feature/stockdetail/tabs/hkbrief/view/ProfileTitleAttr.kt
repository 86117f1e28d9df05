/*
 * Styles the fixed "公司简介" (company profile) title, limited to one line.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ProfileTitleAttr(private val view: HKBriefCompanyProfileView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("公司简介")
        attr.fontSize(view.scaleLimitedGear5(14f))
        attr.color(view.theme.midGray)
        attr.lineHeight(view.scaleForDensity(20f))
        // The same 72 width is added into ToggleRowAttr's left padding, so the two values must
        // stay in step.
        attr.width(view.scaleForDensity(72f))
        attr.lines(1)
    }
}
