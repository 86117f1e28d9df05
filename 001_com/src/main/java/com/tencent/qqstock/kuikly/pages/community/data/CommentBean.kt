/*
 * Serializable comment record with all fields nullable; to_user and content are var, so they can
 * be reassigned after decoding.
 */
package com.tencent.qqstock.kuikly.pages.community.data

import kotlinx.serialization.Serializable

@Serializable
open class CommentBean(
    val root_id: String?,
    val comment_id: String?,
    val user_id: String?,
    var to_user: String?,
    var content: String?,
    val image_list: List<ImageData>?,
    val user_name: String?,
    val vip_type: String?,
    val to_vip_type: String?,
    val check_label: Int?,
) {
}
