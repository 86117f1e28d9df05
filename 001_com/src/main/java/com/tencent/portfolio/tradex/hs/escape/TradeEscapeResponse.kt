/*
 * Gson target for the config response. data is null when the key is absent, and its private setter
 * leaves filling it to Gson.
 */
package com.tencent.portfolio.tradex.hs.escape

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 交易逃生配置响应
 */
class TradeEscapeResponse : Serializable {
    @SerializedName("data")
    var data: java.util.ArrayList<TradeEscapeConfigBean>? = null
        private set
}
