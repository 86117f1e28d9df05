package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService

/**
 * The follow-up news of one item as the server answers a NewsFollowRequest; the fields carry the
 * answer's keys.
 */
class NewsFollowRespWrapper {
    var news: List<YaoWenItemModel> = listOf()
    var tips: JSONObject? = null

    companion object {
        fun fromJson(json: JSONObject): NewsFollowRespWrapper {
            return NewsFollowRespWrapper().apply {
                news = NewsTabService.normalizeYaoWenItems(NewsMsgRespWrapper.parseItems(json.optJSONArray("news")))
                tips = json.optJSONObject("tips")
            }
        }
    }
}
