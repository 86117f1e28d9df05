/*
 * Gson model for a NEEQ lookup response, with one nested Data block whose fields are filled from
 * the snake-free lowercase JSON keys.
 */
package com.tencent.portfolio.stockdetails.hs.neeq

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase

class NeeqDataBean : TPJSONModelBase() {
    class Data {
        @SerializedName("codetype")
        val codeType = 0

        @SerializedName("stockcode")
        val stockCode: String = ""

        @SerializedName("neeqcode")
        val neeqCode: String = ""

        @SerializedName("neeqname")
        val neeqName: String = ""

        @SerializedName("neeqtype")
        val neeqType: String = ""
    }

    /**
     * Null until parsing fills it; callers can read it but not replace it.
     */
    var data: Data? = null
        private set
}
