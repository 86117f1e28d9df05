/*
 * Reacts to a JSON payload by calling ctx.autoFullScreen only when status.orientation equals
 * "landscape-left"; null data, missing fields or any other orientation do nothing.
 */
package com.tencent.qqstock.kuikly.pages.news.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerView

internal class NewsListPlayerViewCreatedLambda(private val ctx: NewsListPlayerView) : (JSONObject?) -> Unit {
    override fun invoke(data: JSONObject?) {
        if(data?.optJSONObject("status")?.optString("orientation") == "landscape-left"){
           ctx.autoFullScreen()
        }
    }
}
