/*
 * Handles a tap on the tip row: it first reports an event key through the page, then asks
 * RouterJumpUtil to open the usage-tips detail page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil

internal class SummaryTipClick(private val page: FenJiaDaDanPage) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        page.reportEvent("hq.gegu_xiangqingye.delegate_queue_detail_info")
        // 跳到深度行情使用技巧的详情页
        RouterJumpUtil.jumpTo(page,
            "qqstock://SHY",
            JSONObject().apply {
                // These two JSON entries, passed alongside the route string, describe the
                // destination.
                put("p_key", "com.tencent.shy.news_zixuangu")
                put("p_url", "index?articleStyle=fullTeach&id=SN20240131093456790d9f6e")
            }
        )
    }
}
