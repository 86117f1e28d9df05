/*
 * Lays the children out horizontally and pushes them to opposite ends with space-between. A
 * density-scaled 2f bottom margin separates this row from the next stacked row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun HKHistoryView.CurrentPriceRowAttr(): DivAttr.() -> Unit {
    return {
        flexDirectionRow()
        justifyContentSpaceBetween()
        marginBottom(scaleForDensity(2f))
    }
}
