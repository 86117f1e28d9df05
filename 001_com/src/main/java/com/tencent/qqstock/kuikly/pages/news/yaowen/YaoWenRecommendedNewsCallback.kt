/*
 * Fetches a feedback recommendation for one cached news id and inserts it into the page's YaoWen
 * list. Work happens in the fetch callback. It goes ahead only when retCode is 0, the list is
 * non-empty, and either the id is found or allowFirst is set. It then reports an event whose name
 * depends on allowFirst and inserts the first returned item after the matched news.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView

internal class YaoWenRecommendedNewsCallback(
    val view: YaoWenPageView,
    val cacheFeedbackNewsOriginId: String,
    val userInfo: JSONObject,
    val allowFirst: Boolean
) : (JSONObject?) -> Unit {
    override fun invoke(data: JSONObject?) {
        NewsTabService.fetchYaoWenFeedbackNews(
            view.pager,
            cacheFeedbackNewsOriginId,
            userInfo,
            data
        ) { response ->
            response.apply {
                if (retCode == 0 && yaoWenItemList.size > 0) {
                    val newsIndex = view.indexOfNews(view.yaoWenItemList, cacheFeedbackNewsOriginId)
                    // If allowFirst is set and the id is absent, newsIndex is -1. The item then
                    // goes in at index 0, and getOrNull(-1) gives null, so no countdown changes.
                    if (newsIndex >= 0 || allowFirst) {
                        if (allowFirst) {
                            val tpReportModule =
                                view.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
                            tpReportModule.trackCustomEvent(
                                "news.zixuntab_yaowentab.feedback_from_app_boot_brow",
                                hashMapOf(
                                    "newsId" to cacheFeedbackNewsOriginId,
                                )
                            )
                        } else {
                            val tpReportModule =
                                view.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
                            tpReportModule.trackCustomEvent(
                                "news.zixuntab_yaowentab.feedback_from_news_back_brow",
                                hashMapOf(
                                    "newsId" to cacheFeedbackNewsOriginId,
                                )
                            )
                        }
                        val recommendItem =
                            NewsTabService.formatYaoWenItems(arrayListOf(yaoWenItemList[0]))[0] as YaoWenItemModel
                        recommendItem.recommended = true

                        // Insert the recommended item right after the news it was fetched for
                        val targetItem = view.yaoWenItemList.getOrNull(newsIndex)
                        view.yaoWenItemList.add(newsIndex + 1, recommendItem)
                        // Keeps mRecommendIndex on the same entry: with newsIndex 3 and
                        // mRecommendIndex 5, the new item lands at 4 and mRecommendIndex becomes
                        // 6. A value of Int.MAX_VALUE is left alone.
                        if (view.mRecommendIndex != Int.MAX_VALUE && view.mRecommendIndex > newsIndex) {
                            view.mRecommendIndex += 1
                        }
                        
                        // A countdown of exactly 1 on the matched item is cleared to 0 once its
                        // recommendation is in place.
                        if (targetItem != null && targetItem.recommendCountDown == 1) {
                            targetItem.recommendCountDown = 0
                        }
                    }
                }
            }
        }
    }
}
