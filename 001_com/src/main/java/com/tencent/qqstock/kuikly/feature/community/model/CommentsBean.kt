/*
 * Carries one community comment (ids, author and reply-target users, text, images, VIP and status
 * fields) as a kotlinx-serializable class whose snake_case property names are themselves the
 * serialized keys.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must be present even when
 * its value is null; user_id, content, user_name and vip_type are var, so they can be reassigned
 * after decoding.
 */
@Serializable
class CommentsBean (
    //讨论区id
    val root_id: String?,
    //评论id
    val commentid: String?,
    //用户id
    var user_id: String?,
    val to_user: String?,
    //回复评论的用户名
    val to_user_name: String?,
    //评论文字内容
    var content: String?,
    //图片数组
    val image_list: List<ImageData>?,
    //用户名
    var user_name: String?,
    val from_user: String?,
    val from_user_name: String?,
    val from_user_type: String?,
    val from_vip_type: String?,
    var vip_type: String?,
    val to_vip_type: String?,
    val check_label: Int?,
    val link: String?,
    val is_yb_answer: Int?,
    val yb_disclaimer: String?,
    val status: String?
)
