/*
 * Nullable string fields for a linked URL and its title, plus author, comment, subject and like
 * data, serialized with kotlinx.serialization.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * Property names are used as the serialized keys, so renaming one changes the expected field name.
 */
@Serializable
open class TopInfo(
    val url: String?,
    val url_title: String?,
    val user_id: String?,
    val user_name: String?,
    val user_image: String?,
    val created_at: String?,
    val user_type: String?,
    val vip_type: String?,
    val comment_id: String?,
    val subject_id: String?,
    val like_num: String?,
    val like_id: String?,
    val hot_label: String?
)
