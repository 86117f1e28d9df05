/*
 * Handles a tap by opening a research-report page and then sending a click report. It builds a
 * relative route whose tab segment depends on the model's feedType and wraps it, together with
 * titles and flags, into a JSON object. That JSON is URL-encoded through the pager's cryption
 * module, and the resulting scheme goes to the router module. Both modules are looked up by name
 * from the event's pager on every click.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.feature.news.headline.util.YaoWenReportUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

internal class ReportClickHandler(
    private val view: NewsItemView,
    private val event: TextEvent
) : Function1<ClickParams, Unit> {

    override fun invoke(params: ClickParams) {
        // A feedType of 1 picks history, and any other value picks index.
        val url = "huaixin?path=detail&path=${
            if (NewsItemView.attrOf(view).yaoWenItemModel.ganHuoReport.feedType == 1) "history" else "index"
        }&source=news"
        // 1. 构建跳转 JSON
        val map = JSONObject()
        map.put("title", "脱水研报")
        map.put("p_title", "脱水研报")
        map.put("showNav", true)
        map.put("p_showNav", true)
        map.put("p_url", url)
        map.put("p_key", "com.tencent.shy.stockcard_supplier")
        // 2. URL 编码并拼跳转 scheme
        val cryptionModule = event.pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        val info = cryptionModule.urlEncode(map.toString())
        val pageName = "qqstock://SHY?info=$info"
        val routerModule = event.pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
        routerModule.openPage(pageName)
        val reportParams = HashMap<String, Any?>()
        YaoWenReportUtils.reportWrapper(event.pager, "yaowen_quality_research_click", reportParams)
    }
}
