/*
 * Top-level container filled from the JSON objects "jjfe" and "cwjsg"; either stays null when
 * absent.
 */
package com.tencent.portfolio.stockdetails.fj.data.fundflow

import com.google.gson.annotations.SerializedName

class FjFundFlowBean {
    @SerializedName("jjfe")
    var jjfeBean: JjfeBean? = null

    @SerializedName("cwjsg")
    var cwjsgBean: CwjsgBean? = null
}
