/*
 * Applies a quote poll reply to the square view: the array for each requested symbol updates, in
 * place, the display name and change value of every stock entry keyed by the code at the same
 * index.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.RequestHandler

/**
 * 行情轮询回调，解析名称与涨跌幅并更新 view.stocks 中对应股票的 showName 与 zdf。
 * handler 用于 cancelCallback；symbolsToSend 与 originKeys 按下标一一对应，用于由请求代码取回 stockCode。
 */
class PollQtCallback(
    private val handler: RequestHandler,
    private val symbolsToSend: List<String>,
    private val originKeys: List<String>,
    private val view: SquareComposeView,
) : Function3<JSONObject, Boolean, String, Unit> {

    override fun invoke(data: JSONObject, isSuccess: Boolean, errorMsg: String) {
        // A cancelled request returns before any stock is touched.
        if (handler.cancelCallback) return
        try {
            symbolsToSend.forEachIndexed { index, symbolToSend ->
                val stockCode = originKeys[index]
                // Symbols absent from the reply, and codes with no entries in view.stocks, are
                // skipped without stopping the loop.
                val arr: JSONArray = data.optJSONArray(symbolToSend) ?: return@forEachIndexed
                val list = view.stocks[stockCode] ?: return@forEachIndexed
                list.forEach { item ->
                    val head = stockCode.substring(0, 2).lowercase()
                    // A blank name keeps the previous showName.
                    if (!arr.optString(1).isNullOrBlank()) {
                        item.showName = arr.optString(1)
                    }
                    // 基金取第 5 位，其余优先取第 32 位，缺失时退回第 7 位
                    item.zdf = if (head == "jj") {
                        arr.optString(5)
                    } else {
                        arr.optString(32).takeUnless { it.isNullOrEmpty() } ?: arr.optString(7)
                    }
                }
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }
}
