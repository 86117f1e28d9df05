package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/** Response wrapper: code, msg, data. */
@Serializable
data class SubjectCommentsResponse(
    val code: Int?,
    val msg: String?,
    val data: SubjectCommentsData?
)
