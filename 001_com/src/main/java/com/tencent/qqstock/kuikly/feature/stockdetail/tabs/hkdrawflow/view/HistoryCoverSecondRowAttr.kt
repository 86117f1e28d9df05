/*
 * Layout for the cover's second row. It uses the same horizontal direction, space-between
 * alignment and scaled bottom margin of 2 as the first row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 浮层第二行属性
internal class HistoryCoverSecondRowAttr(
    private val historyView: HKHistoryView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.marginBottom(historyView.scaleForDensity(2f))
    }
}
