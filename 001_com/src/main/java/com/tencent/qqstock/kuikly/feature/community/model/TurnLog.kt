/*
 * Pairs a user's ID, nickname and text with the post content they came from.
 */
package com.tencent.qqstock.kuikly.feature.community.model

data class TurnLog(
    val user_id: String,         // 用户ID
    val user_name: String,       // 用户昵称
    val content: String,         // 内容
    val source: PostContent  // 来源帖子内容对象
)
