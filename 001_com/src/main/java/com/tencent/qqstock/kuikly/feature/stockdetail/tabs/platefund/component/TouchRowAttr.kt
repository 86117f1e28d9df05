/*
 * Lays out a horizontal row of fixed, scaled height, with children centred vertically and equal
 * left and right padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 行容器：horizontal + alignItemsCenter + height 23f + 左右 padding 9f。
 */
internal class TouchRowAttr(private val view: PlateMoneyFlowNorthboundView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        // The height and both paddings all go through scaleForDensity on the same view, so they
        // scale together.
        attr.height(view.scaleForDensity(23f))
        attr.paddingLeft(view.scaleForDensity(9f))
        attr.paddingRight(view.scaleForDensity(9f))
    }
}
