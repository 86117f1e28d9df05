/*
 * Reads the jiTuList array inside a jtInfo object into (tm, class) string pairs.
 */
package com.tencent.portfolio.stockpage.request.common

import android.util.Pair
import org.json.JSONObject

/**
 * 股票相关工具类
 *
 */
object CmnStockParser {
    @JvmStatic
    fun parseMinuteJtInfo(dataJsonObj: JSONObject): List<Pair<String?, String?>?>? {
        // A missing or JSON-null jtInfo gives null, as does a jtInfo without a non-empty jiTuList;
        // only a non-empty array produces a list.
        if (!dataJsonObj.has("jtInfo") || dataJsonObj.isNull("jtInfo")) {
            return null
        }
        val jtInfoObj = dataJsonObj.optJSONObject("jtInfo")
        if (jtInfoObj != null) {
            val jtItems = jtInfoObj.optJSONArray("jiTuList")
            if (jtItems != null && jtItems.length() > 0) {
                val jtTmList: MutableList<Pair<String?, String?>?> = ArrayList()
                for (i in 0 until jtItems.length()) {
                    val jtItem = jtItems.optJSONObject(i)
                    // Entries that lack tm or class, or hold JSON null there, are skipped, so the
                    // list can be shorter than the array or empty; three items with one missing
                    // class give two pairs.
                    if (jtItem.has("tm") && !jtItem.isNull("tm") &&
                        jtItem.has("class") && !jtItem.isNull("class")
                    ) {
                        jtTmList.add(Pair(jtItem.optString("tm"), jtItem.optString("class")))
                    }
                }
                return jtTmList
            }
        }
        return null
    }
}
