package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * 话题摘要
 */
@Serializable
open class TopicInfo(
    val topic_id: String?,
    val topic: String?,
    val topic_description: String?,
    val hot: Int?,
    val imgurl: String?,
    val imgurl_large: String?,
    val vorder: Int?,
    val source: String?,
    val default_timeline: String?,
    val created_at: String?,
    val updated_at: String?,
    val watchlist_id: String?,
    val related_stocks: String?,
    val top_related_stocks: String?,
    val stock_order: Int?,
    val relate_news_id: List<String>?,
    val top_subject_ids: List<TopSubjectId>,
    val position: Int?,
    val subject_id: String?,
    val promotion_id: String?,
    val rss_list: List<RssItem>,
)
