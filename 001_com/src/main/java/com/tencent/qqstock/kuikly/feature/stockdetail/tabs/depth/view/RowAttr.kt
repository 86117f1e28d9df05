/*
 * Lays out a fixed-height row with children pushed to both ends and equal top and bottom margins.
 * Every size passes through scaleLimitedGear1, so 4 and 20 are base values.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class RowAttr(private val view: ETFDepthBaseInfoView) : PropertyBuilder<DivAttr> {

    override fun invoke(attr: DivAttr) {
        attr.marginTop(view.scaleLimitedGear1(4f))
        attr.marginBottom(view.scaleLimitedGear1(4f))
        attr.height(view.scaleLimitedGear1(20f))
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
    }
}
