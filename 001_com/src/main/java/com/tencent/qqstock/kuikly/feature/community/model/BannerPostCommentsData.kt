/*
 * Serializable comment response: a nullable status code, a comment count kept as text, and a list
 * of comments.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
class BannerPostCommentsData(
    val code: Int?,
    val comment_cnt: String?,
    val data: List<BannerCommentData>?
)
