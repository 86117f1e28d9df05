/*
 * Handles a tap on the summary row by first reporting the tap event, then building a JSON payload
 * with a target key and a page path and routing to it through RouterJumpUtil.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.RouterJumpUtil

/**
 * Level1 摘要区 · 文案行点击回调
 * 上报点击并跳转至 Level2 解读文章
 */
internal class Level1SummaryRowClick(private val page: FenJiaDaDanPage) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        page.reportEvent("hq.gegu_xiangqingye.deep_quote_teach_click")
        // Each tap builds a new JSONObject, so clicks never share a payload.
        val data = JSONObject()
        data.put("p_key", "com.tencent.shy.news_zixuangu")
        data.put("p_url", "index?articleStyle=fullTeach&id=SN2023092618200982f6b905")
        RouterJumpUtil.jumpTo(page, "qqstock://SHY", data)
    }
}
