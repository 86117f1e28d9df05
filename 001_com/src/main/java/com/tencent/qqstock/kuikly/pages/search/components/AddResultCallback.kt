/*
 * Reacts to the result of adding a stock to a group. On success it marks the cell's stock as
 * added, so later taps in AddClick are ignored, shows a toast and reports a confirm event. On
 * failure it shows a toast and reports the same confirm event. On cancel it only reports a cancel
 * event.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.base.showToast
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class AddResultCallback(private val cell: SearchStockCellView) : (JSONObject?) -> Unit {
    // "success": positive means added, zero means failed, negative means cancelled
    override fun invoke(json: JSONObject?) {
        // A null result is ignored entirely, with no toast, no state change and no tracking.
        json?.let {
            val success = it.optInt("success")
            if (success > 0) {
                cell.attr.stock?.let { stock ->
                    stock.isAdded = true
                }
                cell.pager.showToast("股票添加成功")
                (cell.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                    .trackCustomEvent("base.search.view.add.stock.confirm")
            } else if (success == 0) {
                cell.pager.showToast("股票添加失败")
                (cell.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                    .trackCustomEvent("base.search.view.add.stock.confirm")
            } else if (success < 0) {
                (cell.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                    .trackCustomEvent("base.search.view.add.stock.cancel")
            }
        }
    }
}
