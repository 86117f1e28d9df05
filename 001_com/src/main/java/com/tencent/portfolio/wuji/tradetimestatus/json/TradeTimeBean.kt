/*
 * Gson-mapped record of the trade-time config, whose content maps string keys to BrokerContentBean
 * entries.
 */
package com.tencent.portfolio.wuji.tradetimestatus.json

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.HashMap

class TradeTimeBean : Serializable {
    @SerializedName("_id")
    var id: String = ""

    @SerializedName("_ctime")
    var cTime: String = ""

    @SerializedName("_mtime")
    var mTime: String = ""

    @SerializedName("biz_type")
    var bizType: String = ""

    @SerializedName("offline")
    var offline: String = ""

    /**
     * Defaults to an empty map, so lookups on a bean without content return null rather than
     * throwing.
     */
    @SerializedName("content")
    var content: HashMap<String, BrokerContentBean> = hashMapOf()

    /**
     * Builds a new Gson on each call and returns the JSON form.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
