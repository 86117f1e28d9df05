/*
 * Takes a JSON object and does nothing with it, so the comment event is dropped.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object VideoCardViewIgnoreComment : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
    }
}
