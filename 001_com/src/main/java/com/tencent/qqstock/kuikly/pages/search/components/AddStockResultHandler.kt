/*
 * Receives the bridge's reply to an add-stock request, marks the cell's fund as added on success
 * and shows a success or failure toast.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.pages.base.showToast
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class AddStockResultHandler(private val view: SearchRelatedFundCellView): (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        // A null reply changes no state and shows no toast.
        if (json == null) return
        val success = json.optInt("success")
        // Any positive "success" value counts as success, zero shows the failure toast, and a
        // negative value does nothing.
        if (success > 0) {
            // Flipping isAdded changes what IsAddedCondition returns and blocks further requests
            // from AddStockClickHandler.
            view.attr.fund?.isAdded = true
            view.pager.showToast("股票添加成功")
        } else if (success == 0) {
            view.pager.showToast("股票添加失败")
        }
    }
}
