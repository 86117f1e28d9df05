/*
 * Holds the title, description, button text, decoration image, navigation target and report key
 * for the OpenClaw area, each with a built-in default. fromJson builds a filled-in copy from a
 * JSON object, starting from a caller-given default instance and replacing only the fields whose
 * JSON string is non-empty.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * OpenClaw 区域默认配置。
 */
data class OpenClawContentConfig(
    val title: String = "自选股StockClaw正在内测！",
    val desc: String = "炒股这事，用越久越懂你",
    val btnText: String = "快来试试吧",
    val decorImgUrl: String = "https://static.example/design/95cb312d23afc82a1509046a34e1aba4.png",
    val navigateUrl: String = "qqstock://com.tencent.shy.stock_ai_buddy/index",
    val navigateModule: String = "shy",
    val reportKey: String = "base.gerenzhongxin.openclaw_click"
) {
    companion object {
        fun fromJson(json: JSONObject?, default: OpenClawContentConfig): OpenClawContentConfig {
            // A null object returns the given default unchanged.
            if (json == null) return default
            // Each key is read with an empty fallback, so a missing key and an empty string both
            // keep the default's value; for example, {"title":"Hi"} changes only title.
            return default.copy(
                title = json.optString("title", "").let { if (it.isEmpty()) default.title else it },
                desc = json.optString("desc", "").let { if (it.isEmpty()) default.desc else it },
                btnText = json.optString("btnText", "").let { if (it.isEmpty()) default.btnText else it },
                decorImgUrl = json.optString("decorImgUrl", "").let { if (it.isEmpty()) default.decorImgUrl else it },
                navigateUrl = json.optString("navigateUrl", "").let { if (it.isEmpty()) default.navigateUrl else it },
                navigateModule = json.optString("navigateModule", "").let { if (it.isEmpty()) default.navigateModule else it },
                reportKey = json.optString("reportKey", "").let { if (it.isEmpty()) default.reportKey else it }
            )
        }
    }
}
