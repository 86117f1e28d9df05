package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class EtfDepthInfoRow6Attr(private val view: ETFDepthBaseInfoView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Identical spacing to the other info rows, keeping rows evenly pitched; change all rows
        // together to stay aligned.
        attr.marginTop(scaleLimitedGear1(view, 4f))
        attr.marginBottom(scaleLimitedGear1(view, 4f))
        attr.height(scaleLimitedGear1(view, 20f))
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
    }
}
