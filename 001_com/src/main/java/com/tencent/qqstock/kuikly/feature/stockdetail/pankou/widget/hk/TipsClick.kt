/*
 * Handles taps on the tips row by passing a router scheme and a JSON parameter object to
 * RouterJumpUtil.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil

// Opens the usage tips article for the depth quotes
internal class TipsClick(private val view: FenjiaSummaryHeaderView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // The jump runs on the header's pager, and the JSON carries the target page key as p_key
        // and the article path as p_url.
        RouterJumpUtil.jumpTo(
            view.pager,
            "qqstock://SHY",
            JSONObject().apply {
                this.put("p_key", "com.tencent.shy.news_zixuangu")
                this.put("p_url", "index?articleStyle=fullTeach&id=SN20240131093456790d9f6e")
            }
        )
    }
}
