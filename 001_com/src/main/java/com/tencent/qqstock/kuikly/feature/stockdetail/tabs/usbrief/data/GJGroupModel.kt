/*
 * Represents one dated group of kline entries: fromJson copies date and turns the gj array into a
 * list of StockGJItemModel, each built by that class's own fromJson.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 *
 *  "kline":[
 *      {
 *          "date":"2025-10-14",
 *     "gj":[
 *          {
 *          "gj":"29.66",
 *          "hold_amt":"49363757725",
 *          "hold_amt_avg":"9612.27973678",
 *          "hold_amt_ratio":"16.49",
 *          "hold_ch":"365236111",
 *          "hold_ch_avg":"34.32052937",
 *          "hold_ch_ratio":"0.24",
 *          "jgs":"3867",
 *          "jgs_avg":"-52",
 *          "lt_amt":"48372582507",
 *          "lt_amt_avg":"-32153.65607973",
 *          "lt_ch":"-1080036161",
 *          "lt_ch_avg":"-1110.69448168",
 *          "mt_amt":"556006675",
 *          "mt_amt_avg":"-620.91161137",
 *          "mt_ch":"-13130128",
 *          "mt_ch_avg":"-30.00932494",
 *          "rq":"20251010",
 *          "st_amt":"43527451",
 *          "st_amt_avg":"41834.26107044",
 *          "st_ch":"240257",
 *          "st_ch_avg":"115.40234848"
 *      },
 */
class GJGroupModel {
    var date: String? = null
    var gj: List<StockGJItemModel>? = null

    companion object {
        fun fromJson(json: JSONObject): GJGroupModel {
            val model = GJGroupModel()
            model.date = json.optString("date")
            val gjArr = json.optJSONArray("gj")
            // A missing or non-array gj leaves the list null, while an empty array yields an empty
            // list, so callers must handle both.
            val gjList = gjArr?.let {
                val list = mutableListOf<StockGJItemModel>()
                for (i in 0 until it.length()) {
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array: three entries, one of them a string, give two items.
                    val itemJson = it.optJSONObject(i) ?: continue
                    list.add(StockGJItemModel.fromJson(itemJson))
                }
                list
            }
            model.gj = gjList
            return model
        }
    }
}
