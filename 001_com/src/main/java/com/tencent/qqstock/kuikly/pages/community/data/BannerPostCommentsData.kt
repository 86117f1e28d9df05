/*
 * Serializable shape of a banner post's comment response, with every field nullable.
 */
package com.tencent.qqstock.kuikly.pages.community.data

import kotlinx.serialization.Serializable

@Serializable
open class BannerPostCommentsData(
    val code: Int?,
    val comment_cnt: String?,
    val data: List<BannerCommentData>?,
) {
}
