/*
 * Gson maps each snake_case JSON key in @SerializedName onto its nullable String field; a key
 * missing from the JSON leaves that field null.
 */
package com.tencent.portfolio.ninecelebration.data

import com.google.gson.annotations.SerializedName

class IconBean {
    @SerializedName("fenshi_redpocket_icon")
    var fenShiRedPocketIcon: String? = null

    @SerializedName("stock_redpocket_icon")
    var stockRedPocketIcon: String? = null

    @SerializedName("hangqing_tabbar_redpacket")
    var hangqingTabbarRedpacket: String? = null

    @SerializedName("chinese_new_year_icon")
    var chineseNewYearIcon: String? = null
}
