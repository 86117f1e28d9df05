/*
 * Serializable record of a user; user_id and user_name may be null, but user_image may not.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class LikeUser(
    val user_id: String?,
    val user_name: String?,
    val user_image: String
)
