/*
 * Makes the establishment-time row a horizontal flex row, 20f tall with 4f margins above and
 * below, each size scaled by scaleLimitedGear1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class EtfDepthInfoRow5Attr(private val view: ETFDepthBaseInfoView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(view.scaleLimitedGear1(4f))
        attr.marginBottom(view.scaleLimitedGear1(4f))
        attr.height(view.scaleLimitedGear1(20f))
        attr.flexDirectionRow()
        // With two children, space-between leaves all the free width between the label and the
        // value.
        attr.justifyContentSpaceBetween()
    }
}
