/*
 * Holds a serializable response envelope: nullable code, message and CommentIndexData payload.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class CommentIndexResponse(
    val code: Int?,
    val msg: String?,
    val data: CommentIndexData?
)
