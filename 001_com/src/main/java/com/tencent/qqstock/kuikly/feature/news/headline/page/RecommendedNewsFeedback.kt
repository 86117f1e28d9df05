/*
 * Receives the server response for a feedback request and passes it to
 * NewsTabService.getYaoWenFeedbackNews, together with the page's pager, the origin news id and the
 * user info. The parsed result then goes to a RecommendedNewsHandler, which inserts the
 * recommendation.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService

class RecommendedNewsFeedback(
    private val pageView: YaoWenPageView,
    private val cacheFeedbackNewsOriginId: String,
    private val userInfo: JSONObject,
    private val allowFirst: Boolean,
) : (JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?) {
        NewsTabService.getYaoWenFeedbackNews(
            pageView.pager,
            cacheFeedbackNewsOriginId,
            userInfo,
            response,
            RecommendedNewsHandler(pageView, cacheFeedbackNewsOriginId, allowFirst),
        )
    }
}
