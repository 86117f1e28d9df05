/*
 * Holds a trade type (normal trade by default), a mutable map of string parameters and an optional
 * base JSON object.
 */
package com.tencent.portfolio.tradex.model

import com.tencent.portfolio.tradex.core.TradeType

import java.util.HashMap

import org.json.JSONObject

data class TradeParam(
    var tradeType: TradeType = TradeType.NORMAL_TRADE,
    val params: HashMap<String, String> = HashMap(),
    val tradeBase: JSONObject? = null
)
