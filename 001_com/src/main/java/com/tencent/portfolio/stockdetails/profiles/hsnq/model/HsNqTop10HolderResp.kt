/*
 * Holds the top-ten shareholders response: Gson maps data to HolderData, which carries the report
 * period label and the list of HolderItem rows read from the gudong key.
 */
package com.tencent.portfolio.stockdetails.profiles.hsnq.model

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.connect.TPJSONModelBase

/**
 * 前十大股东
 */
class HsNqTop10HolderResp : TPJSONModelBase() {
    /**
     * Null when the response has no data object, so the nullable type forces a check before date
     * or gudong is read.
     */
    @SerializedName("data")
    var data: HolderData? = null

    class HolderData {
        /** 日期 如 2018半年报*/
        @SerializedName("date")
        var date: String? = null

        /** 前十大股东的数据*/
        @SerializedName("gudong")
        var gudong: MutableList<HolderItem>? = null
    }

    /**
     * rank falls back to 0 if the JSON omits it. hold_amt is kept as a string, while hold_rto is
     * read as a TNumber.
     */
    class HolderItem {

        /** 序号 */
        @SerializedName("rank")
        var rank: Int = 0

        /** 股东名称 */
        @SerializedName("name")
        var name: String? = null

        /** 持股数（万股） */
        @SerializedName("hold_amt")
        var holdAmt: String? = null

        /** 占流通股比 */
        @SerializedName("hold_rto")
        var holdRto: TNumber? = null

        /** 股东性质，如：A股流通股东*/
        @SerializedName("shholdertype")
        var shholdertype: String? = null

        /** 是否变动 */
        @SerializedName("ishis")
        var ishis: String? = null
    }
}
