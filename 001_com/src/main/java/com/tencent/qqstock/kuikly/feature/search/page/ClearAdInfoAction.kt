/*
 * When invoked, clears the page's ad info, so that AdBannerVif adds no banner, and resets the
 * search hint. The JSON argument is ignored.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class ClearAdInfoAction(private val ctx: CSearchPage) : Function1<JSONObject, Unit> {
    override fun invoke(json: JSONObject) {
        ctx.adInfo = null
        ctx.searchHint = "\u641c\u7d22\u80a1\u7968/\u677f\u5757/\u57fa\u91d1/\u8d44\u8baf/\u9009\u80a1"
    }
}
