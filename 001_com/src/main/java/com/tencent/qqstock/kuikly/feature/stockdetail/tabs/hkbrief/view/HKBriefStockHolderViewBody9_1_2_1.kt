/*
 * Styles a header row whose children sit side by side, are centered vertically and are pushed to
 * both ends, with 15 of padding on each side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class HKBriefStockHolderViewBody9_1_2_1(private val view: HKBriefStockHolderView) : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.flexDirectionRow()
        p1.alignItemsCenter()
        p1.justifyContentSpaceBetween()
        p1.paddingLeft(15f)
        p1.paddingRight(15f)
        // The top margin and the height go through scaleIntForDensity on the view, while the side
        // paddings stay fixed at 15.
        p1.marginTop(view.scaleIntForDensity(16))
        //高度
        p1.height(view.scaleIntForDensity(25))
    }
}
