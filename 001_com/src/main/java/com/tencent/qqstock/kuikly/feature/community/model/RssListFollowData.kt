/*
 * Holds one decoded response as plain nullable properties, grouping feed items, banners, counts,
 * flags and a follow map without any logic of its own.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer here, so each property name, snake_case included,
 * is the exact key read and written.
 */
@Serializable
class RssListFollowData (
    val hot: Hot?,
    val top: Top?,
    val topic_info: TopicInfo?,
    val hot_posts: TopicInfo?,
    val comment_count: CommentCount?,
    val rank: String?,
    val rss_list: List<RssItem>?,
    val stock_id: String?,
    val begin_score: String?,
    val begin: String?,
    val more_flag: String?,
    val banner_list: List<Banner>?,
    val follow: Map<String?, String>?,
    val comment_status: Int?,
    val allow_like: Int?,
    val unReadNum: String?
)
