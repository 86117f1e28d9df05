/*
 * Turns report data into a feed request: each invoke sends the request unit to NewsTabService,
 * merges the response into the page view, then tells the caller whether items arrived.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService
import kotlin.jvm.internal.Ref
import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView

internal class RequestFeedsCallback(
    private val pageView: YaoWenPageView,
    private val yaoWenRequestUnit: Ref.ObjectRef<YaoWenRequestUnit>,
    private val userInfo: JSONObject,
    private val isFirstPage: Boolean,
    private val complete: (Boolean) -> Unit
) : (JSONObject) -> Unit {
    override fun invoke(reportData: JSONObject) {
        NewsTabService.requestYaoWenList(pageView.pager, yaoWenRequestUnit.element, userInfo, reportData) {
            pageView.showFullScreenLoading = false
            if (isFirstPage) {
                // A first page replaces the list and sets the market top count; later pages only
                // append.
                pageView.yaoWenItemList.clear()
                pageView.marketTopNum = it.marketTopNum
            }
            pageView.stockPos = it.stockPos
            pageView.yaoWenItemList.addAll(it.yaoWenItemList)
            // Only the first real recommend index is kept, and Int.MAX_VALUE means none yet.
            if (pageView.mRecommendIndex == Int.MAX_VALUE &&
                it.recommendIndex != Int.MAX_VALUE
            ) {
                pageView.mRecommendIndex = it.recommendIndex
            }
            // True only when this response carried items, so an empty page passes false.
            complete.invoke(it.yaoWenItemList.size > 0)
        }
    }
}
