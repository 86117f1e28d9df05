/*
 * Returns a horizontal, vertically centered row style with a density-scaled top margin of 5 and
 * padding of 15 on both sides.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal fun RowLayoutAttr(holder: HKBriefStockHolderView): DivAttr.() -> Unit = {
    flexDirectionRow()
    alignItemsCenter()
    marginTop(holder.scaleIntForDensity(5))
    paddingLeft(15f)
    paddingRight(15f)
}
