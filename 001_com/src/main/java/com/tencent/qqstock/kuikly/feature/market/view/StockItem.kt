/*
 * Holds one stock's quote figures as display-ready strings and fills them from a JSON object.
 * decode copies each scalar key into the field of the same name. It then takes only the first
 * entry of the comment and tags arrays, and returns the same instance so a caller can create and
 * fill an item in one expression.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class StockItem {

    var code: String = ""
    var name: String = ""

    /**
     * The placeholder lasts only until decode runs, because decode overwrites this field whatever
     * the JSON holds.
     */
    var zxj: String = "--" // 最新价
    var zdf: String = "" // 涨跌幅
    var zdf5: String = "" // 五日涨跌幅
    var zdf20: String = "" // 二十日涨跌幅
    var zdf60: String = "" // 六十日涨跌幅
    var zdfY: String = "" // 近一年涨跌幅
    var zd: String = "" // 涨跌额
    var hsl: String = "" // 换手率
    var lb: String = ""
    var zf: String = "" // 振幅
    var volume: String = "" // 成交量
    var turnover: String = ""  // 成交额
    var pe_ttm: String = "" // 市盈率
    var pn: String = ""
    var zsz: String = "" // 总市值
    var ltsz: String = "" // 流通市值
    var state: String = "" // 状态
    var speed: String = ""
    var zs: String = ""
    var cje: String = ""
    var zdf52: String = ""//52周涨跌幅
    var zljlr: String = ""
    var stock_type: String = ""
    var comment: String = ""
    var label: String = ""


    /**
     * Mutates this instance rather than building a new one, so decoding a second object into a
     * reused item keeps the old comment and label when the new arrays are absent or empty.
     */
    fun decode(itemJSONObject: JSONObject): StockItem {
        code = itemJSONObject.optString("code")
        name = itemJSONObject.optString("name")
        zxj = itemJSONObject.optString("zxj")
        zdf = itemJSONObject.optString("zdf")
        zdf5 = itemJSONObject.optString("zdf5")
        zdf20 = itemJSONObject.optString("zdf20")
        zdf60 = itemJSONObject.optString("zdf60")
        zdfY = itemJSONObject.optString("zdfY")
        zd = itemJSONObject.optString("zd")
        hsl = itemJSONObject.optString("hsl")
        lb = itemJSONObject.optString("lb")
        zf = itemJSONObject.optString("zf")
        volume = itemJSONObject.optString("volume")
        turnover = itemJSONObject.optString("turnover")
        pe_ttm = itemJSONObject.optString("pe_ttm")
        pn = itemJSONObject.optString("pn")
        zsz = itemJSONObject.optString("zsz")
        ltsz = itemJSONObject.optString("ltsz")
        state = itemJSONObject.optString("state")
        speed = itemJSONObject.optString("speed")
        zs = itemJSONObject.optString("zs")
        cje = itemJSONObject.optString("cje")
        zdf52 = itemJSONObject.optString("zdf52")
        zljlr = itemJSONObject.optString("zljlr")
        stock_type = itemJSONObject.optString("stock_type")
        // A missing or empty array leaves comment unchanged, and entries past index 0 are ignored.
        val comments: JSONArray? = itemJSONObject.optJSONArray("comment")
        if (comments != null && comments.length() > 0) {
            comment = comments.optString(0).toString()
        }
        // Only the name of the first tag is kept, as label.
        val tags: JSONArray? = itemJSONObject.optJSONArray("tags")
        if (tags != null && tags.length() > 0) {
           var tag: JSONObject? = tags.optJSONObject(0)
            label = tag?.optString("name").toString()
        }

        return this
    }
}
