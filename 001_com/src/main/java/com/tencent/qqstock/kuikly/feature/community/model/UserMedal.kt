/*
 * Describes one medal a user holds: its ID, icon URL, name and condition may be null, while the
 * own time is always required.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class UserMedal(
    val medal_id: String?,        // 勋章ID
    val medal_url: String?,       // 勋章图标URL
    val medal_name: String?,      // 勋章名称
    val medal_condition: String?, // 获取条件
    val own_time: String         // 获得时间
)
