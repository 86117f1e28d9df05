/*
 * Gson wrapper whose data list TradeTimeStatusWuJiConfig reads only at index 0.
 */
package com.tencent.portfolio.wuji.tradetimestatus.json

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class TradeTimeResponse : Serializable{
    /**
     * Stays null when the JSON has no data key.
     */
    @SerializedName("data")
    val data: ArrayList<TradeTimeBean>? = null

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
