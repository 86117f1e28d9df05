/*
 * Row layout for the cover's time-and-date pair. The children sit horizontally at opposite ends,
 * with a small scaled bottom gap.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 时间+日期 行属性
internal class HistoryCoverRowAttr(
    private val historyView: HKHistoryView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.marginBottom(historyView.scaleForDensity(2f))
    }
}
