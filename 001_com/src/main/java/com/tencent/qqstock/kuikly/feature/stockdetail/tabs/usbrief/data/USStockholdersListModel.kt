/*
 * Parses a stockholders section that carries two dated holder lists: date paired with detail, and
 * gsDate paired with gsDetail. Both arrays go through the same loop and
 * USStockholderItemModel.parseStockholderItem, and elements that are not objects are skipped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class USStockholdersListModel {
    var date: String? = null
    var detail: List<USStockholderItemModel>? = null
    var gsDate: String? = null
    var gsDetail: List<USStockholderItemModel>? = null

    companion object {
        fun parseStockholdersList(json: JSONObject): USStockholdersListModel {
            val model = USStockholdersListModel()
            model.date = json.optString("date")
            // The JSON keys gs_date and gs_detail are snake_case while the properties are
            // camelCase, so renaming a property must not change these key strings.
            model.gsDate = json.optString("gs_date")

            val detailArray = json.optJSONArray("detail")
            // Each list stays null when its array is missing, independently of the other, so
            // detail may be filled while gsDetail is null, or the reverse.
            if (detailArray != null) {
                val list = mutableListOf<USStockholderItemModel>()
                for (i in 0 until detailArray.length()) {
                    detailArray.optJSONObject(i)?.let { item ->
                        list.add(USStockholderItemModel.parseStockholderItem(item))
                    }
                }
                model.detail = list
            }

            val gsDetailArray = json.optJSONArray("gs_detail")
            if (gsDetailArray != null) {
                val list = mutableListOf<USStockholderItemModel>()
                for (i in 0 until gsDetailArray.length()) {
                    gsDetailArray.optJSONObject(i)?.let { item ->
                        list.add(USStockholderItemModel.parseStockholderItem(item))
                    }
                }
                model.gsDetail = list
            }

            return model
        }
    }
}
