/*
 * Turns a JSON response into a flat model of string fields plus a derived transfer-mode flag.
 * parseResponse checks the envelope code and picks the object to read, then hands it to parseData,
 * which copies each key. Callers get null whenever the response, its code or its data object is
 * unusable.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class MarketMakerModel {

    var tranmod: String? = null

    var markmakers: String? = null

    var begindate: String? = null

    var pricebegmm: String? = null

    var pebegmm: String? = null

    var pbbegmm: String? = null

    var nreturnrt: String? = null

    var npe: String? = null

    var npb: String? = null

    var treturnrt: String? = null

    var tpe: String? = null

    var tpb: String? = null

    var mreturnrt: String? = null

    var mpe: String? = null

    var mpb: String? = null

    var qreturnrt: String? = null

    var qpe: String? = null

    var qpb: String? = null

    var updatedate: String? = null

    /**
     * True only for the exact string "1"; null or any other value gives false.
     */
    val isTransferMode: Boolean
        get() = tranmod == "1"

    companion object {

        /**
         * 解析响应数据
         * @param response code为0时解析其data字段，无code时直接解析该JSON，code非0时返回null
         * @return MarketMakerModel或null
         */
        fun parseResponse(response: JSONObject?): MarketMakerModel? {
            if (response == null) return null

            // A missing code reads as -1. For example, {code:5} returns null, {code:0} without a
            // data object returns null, {code:0,data:{…}} parses data, and an object with no code
            // at all is parsed directly.
            val code = response.optInt("code", -1)
            if (response.has("code") && code != 0) return null
            val data = if (code == 0) (response.optJSONObject("data") ?: return null) else response
            return parseData(data)
        }

        /**
         * 解析数据对象
         * @param data data字段的JSON对象
         * @return MarketMakerModel或null
         */
        fun parseData(data: JSONObject?): MarketMakerModel? {
            if (data == null) return null

            val model = MarketMakerModel()
            // Each key is copied independently with no format checks, so numeric and date values
            // stay as raw strings.
            model.tranmod = data.optString("tranmod")
            model.markmakers = data.optString("markmakers")
            model.begindate = data.optString("begindate")
            model.pricebegmm = data.optString("pricebegmm")
            model.pebegmm = data.optString("pebegmm")
            model.pbbegmm = data.optString("pbbegmm")
            model.nreturnrt = data.optString("nreturnrt")
            model.npe = data.optString("npe")
            model.npb = data.optString("npb")
            model.treturnrt = data.optString("treturnrt")
            model.tpe = data.optString("tpe")
            model.tpb = data.optString("tpb")
            model.mreturnrt = data.optString("mreturnrt")
            model.mpe = data.optString("mpe")
            model.mpb = data.optString("mpb")
            model.qreturnrt = data.optString("qreturnrt")
            model.qpe = data.optString("qpe")
            model.qpb = data.optString("qpb")
            model.updatedate = data.optString("updatedate")
            return model
        }
    }
}
