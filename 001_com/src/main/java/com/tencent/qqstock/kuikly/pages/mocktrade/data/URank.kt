/*
 * Holds a user's image URL, nickname, rank and score, built from a JSON object by fromJson.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

data class URank(
    val headimgurl: String? = null,
    val nickname: String? = null,
    val rank: String? = null,
    val score: String? = null
) {
    companion object {
        // 从 JSON 解析
        fun fromJson(json: JSONObject?): URank? {
            // A missing object yields null rather than an empty URank.
            if (json == null) {
                return null
            }
            // Each missing key takes the fallback given here rather than the constructor's null
            // default.
            return URank(
                headimgurl = json.optString("headimgurl", ""),
                nickname = json.optString("nickname", ""),
                rank = json.optString("rank", ""),
                score = json.optString("score", "")
            )
        }
    }
}
