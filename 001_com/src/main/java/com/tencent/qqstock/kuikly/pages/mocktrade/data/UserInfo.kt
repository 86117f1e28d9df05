/*
 * Carries a user's login type, profile fields and account credentials, parsed from a JSON object
 * by fromJson. The login type is found by matching its string value against the LoginType entries.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

// 用户信息
data class UserInfo(
    val type: LoginType? = null,
    val nickName: String? = null,
    val headUrl: String? = null,
    val appid: String? = null,
    val accessToken: String? = null,
    val openid: String? = null,
    val fskey: String? = null,
    val gOpenid: String? = null,
    val isHKLv2: Boolean? = null
) {
    companion object {
        fun fromJson(json: JSONObject?): UserInfo? {
            if (json == null) {
                return null
            }
            // The type string is compared with the value of each LoginType entry. No match,
            // including an absent key, leaves type null and does not raise an error.
            val typeString = json.optString("type", "")
            val type = LoginType.entries.find { it.value == typeString }

            // Missing string keys take the fallback given here, and a missing isHKLv2 becomes
            // false, not null.
            return UserInfo(
                type = type,
                nickName = json.optString("nickName", ""),
                headUrl = json.optString("headUrl", ""),
                appid = json.optString("appid", ""),
                accessToken = json.optString("accessToken", ""),
                openid = json.optString("openid", ""),
                fskey = json.optString("fskey", ""),
                gOpenid = json.optString("gOpenid", ""),
                isHKLv2 = json.optBoolean("isHKLv2", false)
            )
        }
    }
}
