/*
 * Stacks a container's children in a column; it holds no state, so one shared object serves every
 * caller.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object HKBriefStockHolderViewBody9_1_1 : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.flexDirectionColumn()
    }
}
