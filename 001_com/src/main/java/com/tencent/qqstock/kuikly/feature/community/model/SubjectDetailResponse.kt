/*
 * Serializable reply envelope: optional code, message and subject detail payload.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class SubjectDetailResponse(
    val code: Int?,
    val msg: String?,
    val data: SubjectDetailData?
)
