package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.common.RequestHandler

import java.util.Locale

internal class PollQtCallback(
    private val handler: RequestHandler,
    private val symbolsToSend: List<*>,
    private val originKeys: List<*>,
    private val squareView: SquareComposeView
) : (com.tencent.kuikly.core.nvi.serialization.json.JSONObject, Boolean, String) -> Unit {

    override fun invoke(
        data: com.tencent.kuikly.core.nvi.serialization.json.JSONObject,
        z: Boolean,
        errorMsg: String
    ) {
        // A cancelled handler drops the reply without updating any stock rows.
        if (handler.cancelCallback) return
        try {
            // Both lists are read by the same index, so symbolsToSend and originKeys must have
            // equal length and matching order.
            for (i in symbolsToSend.indices) {
                val sym = symbolsToSend[i] as String
                val orig = originKeys[i] as String
                // Symbols absent from the reply, or keys with no local rows, are skipped and the
                // rest still update.
                val arr = data.optJSONArray(sym) ?: continue
                val list = squareView.stocks[orig] ?: continue
                for (item in list) {
                    val m = arr
                    val prefix = orig.substring(0, 2).lowercase(Locale.ROOT)
                    if (!m.optString(1).isNullOrBlank()) {
                        item.showName = m.optString(1)
                    }
                    // Keys starting with "jj" take the change from field 5; all others read field
                    // 32, and field 7 only if that field is empty.
                    if (prefix == "jj") {
                        item.zdf = m.optString(5)
                    } else {
                        item.zdf = m.optString(32).takeUnless { it.isNullOrEmpty() } ?: m.optString(7)
                    }
                }
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }
}
