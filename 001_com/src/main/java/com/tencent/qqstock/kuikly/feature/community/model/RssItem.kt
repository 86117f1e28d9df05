package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * details: 信息流源数据
 */
@Serializable
open class RssItem(
    // 用户id
    val user_id: String?,
    // 用户名称
    val user_name: String?,
    // 用户头像
    val user_image: String?,
    // 发表时间
    val created_at: String?,

    // 用户类型
    val user_type: String?,
    // vip类型
    val vip_type: String?,
    // 评论ID
    val comment_id: String?,
    // 话题id
    val subject_id: String?,
    // 赞数目
    val like_num: String?,
    // 点赞id
    val like_id: String?,
    // 热门标签
    val hot_label: String?,
    // 转发次数
    val retweet_count: String?,
)
