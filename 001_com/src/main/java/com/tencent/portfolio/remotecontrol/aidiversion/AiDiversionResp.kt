/*
 * Gson model of the diversion response: a read-only "divedeList" of target and module pairs, which
 * the manager also reuses as its stored local format.
 */
package com.tencent.portfolio.remotecontrol.aidiversion

import com.google.gson.annotations.SerializedName
import com.tencent.portfolio.connect.TPJSONModelBase

class AiDiversionResp : TPJSONModelBase() {

    @SerializedName("divedeList")
    var divedeList: List<DiversionBean>? = null
        private set

    class DiversionBean(var target: String, var module: String)
}
