/*
 * Holds one executive entry as four strings that fromJson copies from keys of the same names.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * - 公司高管数据模型
 * API数据源：
 * - dname
 * - dposition
 * - id
 * - inDate
 */
class HKBriefGSGaoguanModel {
    var dname: String? = null
    var dposition: String? = null
    var id: String? = null
    var inDate: String? = null

    companion object {
        /**
         * 从JSON对象创建 HKBriefGSGaoguanModel
         */
        fun fromJson(json: JSONObject): HKBriefGSGaoguanModel {
            // No key is checked or converted, so inDate keeps whatever date format the response
            // uses.
            return HKBriefGSGaoguanModel().apply {
                dname = json.optString("dname")
                dposition = json.optString("dposition")
                id = json.optString("id")
                inDate = json.optString("inDate")
            }
        }
    }
}
