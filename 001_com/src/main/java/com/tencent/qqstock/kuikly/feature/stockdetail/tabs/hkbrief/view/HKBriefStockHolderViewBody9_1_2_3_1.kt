/*
 * Lays out children in a row, centered on the cross axis; it holds no state, so one object is
 * shared.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object HKBriefStockHolderViewBody9_1_2_3_1 : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.flexDirectionRow()
        p1.alignItemsCenter()
    }
}
