package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/** data 为单条详情：content 与 is_followed。 */
@Serializable
data class SubjectDetailData(
    val content: SubjectBean?,
    val is_followed: Int?
)
