/*
 * On each tap, routes to the app's web browser page with a JSON parameter object that carries a
 * help URL, a show-navigation flag and a page title.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil

class ResultHeaderTextClick(private val page: ImporterResultPage) : ((ClickParams) -> Unit){
    override fun invoke(it: ClickParams) {
        RouterJumpUtil.jumpTo(page, "qqstock://WebBrowser", JSONObject().apply {
            put("p_url", "https://service.example/help/page.do?channel=74")
            // The flag is passed as the string "true", not as a boolean.
            put("p_showNav", "true")
            put("p_title", "智能客服")
        })
    }
}
