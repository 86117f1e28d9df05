/*
 * Serializable record of a user's id, name and image; only user_image cannot be null when decoded.
 */
package com.tencent.qqstock.kuikly.pages.community.data

import kotlinx.serialization.Serializable

@Serializable
data class LikeUser(
    val user_id: String?,
    val user_name: String?,
    val user_image: String,
)
