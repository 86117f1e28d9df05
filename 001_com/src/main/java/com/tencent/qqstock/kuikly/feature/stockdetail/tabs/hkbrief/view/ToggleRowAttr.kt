/*
 * Lays out the toggle as a horizontal row of fixed height with its items centered vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ToggleRowAttr(private val view: HKBriefCompanyProfileView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.height(view.scaleForDensity(20f))
        // The padding adds the title's 72 width and the business text's 12 left margin, which
        // offsets the toggle past the title column.
        attr.paddingLeft(view.scaleForDensity(72f) + 15f + 12f)
    }
}
