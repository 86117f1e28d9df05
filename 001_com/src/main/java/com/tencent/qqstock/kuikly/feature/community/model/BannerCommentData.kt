/*
 * Serializable model of one comment: its id, text, image list, and user names and images. Every
 * field is nullable; user_id, content and user_name stay mutable after construction.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class BannerCommentData(
    val commentid: String?,
    var user_id: String?,
    var content: String?,
    val image_list: List<ImageData>?,
    var user_name: String?,
    val from_user_name: String?,
    val user_image: String?,
    val from_user_image: String?
)
