package com.tencent.qqstock.kuikly.feature.community.model

/**
 * 表情符页面内容
 */
data class Emoji(
    val version: String?, //表情版本
    val page: Int, //表情页
    val content: List<String>//表情池
)
