/*
 * Serializable holder of five integer counters, four nullable and recommend_count always non-null.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class CommentCount(
    val ugc_count: Int?,
    val long_count: Int?,
    val com_count: Int?,
    val share_count: Int?,
    val recommend_count: Int,
) {

}
