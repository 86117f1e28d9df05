/*
 * Reads a status JSON and switches the player to full screen only when status.orientation is
 * "landscape-left"; null or other values do nothing.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class NewsListPlayerViewStatusCallback(private val view: NewsListPlayerView) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        val orientation = json?.optJSONObject("status")?.optString("orientation")
        if (orientation == "landscape-left") {
            view.autoFullScreen()
        }
    }
}
