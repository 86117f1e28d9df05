/*
 * Decodes a user-list block whose fields all default to null, so JSON missing any of these keys
 * still decodes.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommentIndexUserData(
    @SerialName("show_type")
    val showType: Long? = null,
    @SerialName("has_more")
    val hasMore: Boolean? = null,
    val list: List<RecommendUserBean>? = null
)
