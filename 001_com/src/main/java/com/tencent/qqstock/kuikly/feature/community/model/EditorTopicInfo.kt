package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * 话题接口返回的data数据
 */
@Serializable
data class EditorTopicInfo(
    val topic_id: String?, // 话题id
    val topic: String? // 话题名称
)
