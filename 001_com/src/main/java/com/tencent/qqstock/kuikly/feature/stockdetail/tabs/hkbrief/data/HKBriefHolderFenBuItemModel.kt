/*
 * Holds one row of a holding-distribution list, copying the name, cgs and zb keys as raw strings
 * with no checks or conversion; HKBriefHolderFenBuModel builds one per object in its list array.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 持股分布 - 单项
 */
class HKBriefHolderFenBuItemModel {
    var name: String? = null   // name
    var cgs: String? = null    // cgs
    var zb: String? = null     // zb

    companion object {
        fun fromJson(json: JSONObject): HKBriefHolderFenBuItemModel {
            val model = HKBriefHolderFenBuItemModel()
            model.name = json.optString("name")
            model.cgs = json.optString("cgs")
            model.zb = json.optString("zb")
            return model
        }
    }
}
