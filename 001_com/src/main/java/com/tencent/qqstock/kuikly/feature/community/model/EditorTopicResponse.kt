package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * 话题接口返回的模型
 */

@Serializable
data class EditorTopicResponse(
    val code: Int?,
    val msg: String?,
    val data: EditorTopicInfo?
)
