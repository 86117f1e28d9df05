/*
 * Keeps the search page's selected index in sync with the pager by reading the index from the
 * page-change event payload.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class PageListIndexLambda(private val ctx: CSearchPage) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val any = p1
        // Payloads that are not JSON objects, or that lack an index key, leave selectedIndex
        // unchanged.
        if (any !is JSONObject) return
        if (any.has("index")) {
            val index = any.optInt("index")
            ctx.selectedIndex = index
            KLog.d("Search", "当前选中的位置为$index")
        }
    }
}
