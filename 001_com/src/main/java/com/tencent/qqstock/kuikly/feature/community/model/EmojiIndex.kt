package com.tencent.qqstock.kuikly.feature.community.model

/**
 * 表情符索引
 */
data class EmojiIndex(
    val page: String, //表情页
    val id: Int, //表情id
)
