/*
 * Handles a tap on the footer tips text: RouterJumpUtil jumps from the view's pager to a fixed
 * in-app location route, with JSON params carrying only a path entry.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class SearchFooterTipsClick(private val view: CSearchFundView): () -> Unit {
    override fun invoke() {
        RouterJumpUtil.jumpTo(
            view.pager,
            "qqstock://GotoAppLocation",
            JSONObject().apply {
                put("path", "hangqing/xuanji")
            }
        )
    }

}
