/*
 * Gives the price row a horizontal, space-between, cross-axis-stretched layout with a
 * scaleIntForDensity(2) top margin. The settings match HKBriefHoldRowAttr, so changing one without
 * the other misaligns the rows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import kotlin.jvm.internal.Lambda

internal class HKBriefPriceRowAttr(private val view: HKBriefStockHolderView) : Lambda<Unit>(1), Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.alignSelfStretch()
        attr.marginTop(view.scaleIntForDensity(2))
    }
}
