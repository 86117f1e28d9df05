/*
 * Styles the icon-font glyph beside the toggle label, picking the glyph from the fold state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ToggleIconAttr(private val view: HKBriefCompanyProfileView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontFamily(iconFontFamily)
        // This reads isFolded at the moment it runs, as ToggleTextAttr does, so the icon and the
        // label both follow the same flag.
        attr.text(if (view.isFolded) "\uE639" else "\uE63A")
        attr.fontSize(view.scaleLimitedGear5(10f))
        attr.color(view.theme.icon2)
        attr.lineHeight(view.scaleForDensity(20f))
        attr.marginLeft(4f)
    }
}
