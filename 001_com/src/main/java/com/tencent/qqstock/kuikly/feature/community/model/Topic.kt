package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

// 话题 对应话题模块类
@Serializable
data class Topic(
    val topic_id: String?,
    val topic: String?,
    val topic_description: String?,
    val hot: Int?,
    val imgurl: String?,// 头像
    val imgurl_large: String?,// 大头像
    val vorder: Int?,
    val source: String?,
    val default_timeline: String?,
    val watchlist_id: String?,
    val related_stocks: String?,
    val top_related_stocks: String?,
    val stock_order: Int?,
    val relate_news_id: List<Int>,
    val count: Long?,
    val user_count: Int?,
    val list_imgurl: String?,
    val timeline_imgurl: String?,
    val timeline_small_imgurl: String?,
    val view_num: Long?,
    val top_related_stocks_info: List<RelatedStockInfo>?,
)
