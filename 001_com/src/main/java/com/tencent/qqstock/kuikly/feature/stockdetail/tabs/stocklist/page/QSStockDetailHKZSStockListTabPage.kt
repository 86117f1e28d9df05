/*
 * Configures the Hong Kong variant of the constituent-stock list tab by overriding only the
 * endpoint, the request body and the "more" action, so sort headers, row cells and header-click
 * handling come from BaseHKZSStockListTabPage.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.trackEvent
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.common.ext.openKuiklyPage

/**
 * 港股指数成分列表 Tab Page
 */
class QSStockDetailHKZSStockListTabPage : BaseHKZSStockListTabPage() {

    override val apiUrl = "https://finance-proxy.example/cgi/cgi-bin/rank/hk/getList"

    /**
     * 构建港股 API 请求参数
     */
    override fun buildRequestParams(
        requestTag: String,
        sortType: QSSortType,
        offset: Int,
        count: Int
    ): JSONObject {
        return JSONObject().apply {
            // The stock code is sent under "board_type" rather than "code"; an absent code becomes
            // an empty string.
            put("board_type", pagerData.params.optString("stockCode", ""))
            put("sort_type", requestTag)
            put("direct", if (sortType == QSSortType.ASC) "up" else "down")
            put("offset", offset)
            put("count", count)
        }
    }

    /**
     * 点击更多时跳转到港股详情页
     */
    override fun onMoreClick() {
        val stockCode = pagerData.params.optString("stockCode", "")
        // An empty stock code skips both the navigation and the tracking event.
        if (stockCode.isNotEmpty()) {
            val detailParams = JSONObject().apply {
                put("stockCode", stockCode)
                put("hkLv2", hkLv2)
            }
            openKuiklyPage(
                "CStockDetailHKZSStockListDetailPage",
                "股票列表",
                detailParams
            )

            // 埋点：点击更多
            trackEvent("hq.gegu_xiangqingye.ranklist_more_clicked")
        }
    }
}
