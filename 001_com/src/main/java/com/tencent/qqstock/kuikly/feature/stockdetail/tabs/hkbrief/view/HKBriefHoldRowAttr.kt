/*
 * Lays out a horizontal row with space-between distribution that stretches across its parent's
 * cross axis. It adds a top margin of scaleIntForDensity(2) to keep stacked rows apart.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import kotlin.jvm.internal.Lambda

internal class HKBriefHoldRowAttr(private val view: HKBriefStockHolderView) : Lambda<Unit>(1), Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.alignSelfStretch()
        attr.marginTop(view.scaleIntForDensity(2))
    }
}
