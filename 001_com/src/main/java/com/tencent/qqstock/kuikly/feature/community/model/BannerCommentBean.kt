package com.tencent.qqstock.kuikly.feature.community.model

/**
 * One comment shown in the feed banner: its text, comment id, the author's avatar url (user) and
 * name.
 */
class BannerCommentBean(
    val content: String?,
    val commentid: String?,
    val user: String?,
    val user_name: String
)
