/*
 * Holds one decoded comment-feed response for kotlinx.serialization, grouping paging values, hot
 * stocks, topics, subscription items, subject lookup maps and feed banners.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * feedsBanner is neither nullable nor defaulted, so decoding fails whenever the feeds_banner key
 * is absent.
 */
@Serializable
class CommentIndexData(
    val allow_like: Int?,
    val `begin`: String?,
    val begin_score: String?,
    val comment_status: Int?,
    val follow: JsonObject?,
    val hot_stock: List<HotStockData>?,
    val hot_topic: List<Topic>?,
    val more_flag: String?,
    val rss_list: List<RssItem>?,
    val subject_dict: Map<String?, SubjectBean>?,
    val subject_comment_dict: Map<String?, SubjectComment>?,
    val unReadNum: String?,
    @SerialName("feeds_banner")
    val feedsBanner: List<FeedsBanner>
)
