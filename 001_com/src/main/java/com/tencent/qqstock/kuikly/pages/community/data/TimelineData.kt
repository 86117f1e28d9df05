/*
 * Holds one timeline entry for kotlinx.serialization; every field is nullable, so explicit JSON
 * nulls decode without error.
 */
package com.tencent.qqstock.kuikly.pages.community.data

import kotlinx.serialization.Serializable

@Serializable
data class TimelineData(
    val type: String?,
    val id: String?,
    val parent_id: String?,
    val to_openid: String?,
    val isFollow: Boolean?,
    val like_num: Int?,
    val comment_num: Int?,
    val like_id: String?
) {
    companion object
}
