/*
 * Gson model of the red-envelope response: return code, message and envelope list, all nullable
 * when absent.
 */
package com.tencent.portfolio.operation.bumpyenvelope.data

import com.google.gson.annotations.SerializedName

class RedPocketJson {

    var retcode: String? = null

    var retmsg: String? = null

    @SerializedName("zsstock_code")
    var zsstockCode: String? = null

    @SerializedName("report_info")
    var reportInfo:String? = null

    var redpockets: ArrayList<RedPocketBean>? = null

}
