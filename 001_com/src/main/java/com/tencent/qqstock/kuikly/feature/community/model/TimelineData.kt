/*
 * Carries one timeline entry as a serializable record whose fields all accept null values.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * Property names, including snake_case ones, serve directly as serialized keys.
 */
@Serializable
data class TimelineData(
    val type: String?,//类型
    val id: String?,
    val parent_id: String?,
    val to_openid: String?,
    val isFollow: Boolean?,
    val like_num: Int?,
    val comment_num: Int?,
    val like_id: String?,
)
