/*
 * Adds url and url_title to RssItem. The other eleven parameters are forwarded to RssItem's
 * constructor, with null as its last argument.
 */
package com.tencent.qqstock.kuikly.feature.community.model

/**
 * Forwarding is by position, so reordering these parameters or RssItem's would silently assign the
 * wrong fields.
 */
open class TopRssItem(
    val url: String?,
    val url_title: String?,
    user_id: String?,
    user_name: String?,
    user_image: String?,
    created_at: String?,
    user_type: String?,
    vip_type: String?,
    comment_id: String?,
    subject_id: String?,
    like_num: String?,
    like_id: String?,
    hot_label: String?
) : RssItem(user_id, user_name, user_image, created_at, user_type, vip_type, comment_id, subject_id, like_num, like_id, hot_label, null)
