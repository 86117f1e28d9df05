/*
 * Lays the children out horizontally at opposite ends using space-between. A density-scaled 2f
 * bottom margin separates this row from the row stacked below it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun HKHistoryView.MainNetInflowRowAttr(): DivAttr.() -> Unit {
    return {
        flexDirectionRow()
        justifyContentSpaceBetween()
        marginBottom(scaleForDensity(2f))
    }
}
