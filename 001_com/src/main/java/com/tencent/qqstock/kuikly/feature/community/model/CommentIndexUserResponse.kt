/*
 * Serializable response holding a nullable code, message and user data.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
class CommentIndexUserResponse(
    val code: Int?,
    val msg: String?,
    val data: CommentIndexUserData?,
)
