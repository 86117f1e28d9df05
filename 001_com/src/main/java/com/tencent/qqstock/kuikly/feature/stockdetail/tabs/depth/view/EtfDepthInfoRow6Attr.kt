/*
 * Makes the latest-size row a horizontal flex row, 20f tall with 4f margins above and below, all
 * scaled by scaleLimitedGear1; these are the same values as EtfDepthInfoRow5Attr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class EtfDepthInfoRow6Attr(private val view: ETFDepthBaseInfoView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(view.scaleLimitedGear1(4f))
        attr.marginBottom(view.scaleLimitedGear1(4f))
        attr.height(view.scaleLimitedGear1(20f))
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
    }
}
