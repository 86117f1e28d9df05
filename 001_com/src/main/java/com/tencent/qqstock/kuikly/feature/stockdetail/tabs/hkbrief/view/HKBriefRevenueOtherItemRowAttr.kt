/*
 * Lays out an other item row horizontally with its children centered vertically and a
 * density-scaled minimum height of 20. The left padding of 30, against 15 on the right, indents
 * it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HKBriefRevenueOtherItemRowAttr(private val ctx: HKBriefRevenueListView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.minHeight(ctx.scaleForDensity(20f))
        attr.paddingTop(2f)
        attr.paddingBottom(2f)
        attr.paddingLeft(30f)
        attr.paddingRight(15f)
    }
}
