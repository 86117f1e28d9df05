package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * A post as the subject services return it (subject_dict values, a subject's detail); the parser
 * fills in title, content, author, related stock/topic and like state after decoding.
 */
@Serializable
open class SubjectBean(
    val subject_id: String? = null,
    var user_id: String? = null,
    var user_name: String? = null,
    val user_image: String? = null,
    val user_desc: String? = null,
    val user_type: String? = null,
    val vip_type: String? = null,
    val user_medal: List<UserMedal>? = null,
    val type: String? = null,
    val status: String? = null,
    val owner: String? = null,
    var title: String? = null,
    var content: String? = null,
    val sub_content: String? = null,
    val link: String? = null,
    var image_list: List<ImageData>? = null,
    val news_id: String? = null,
    val news_type: String? = null,
    val from_news: String? = null,
    val special_type: String? = null,
    val stock_id: String? = null,
    var stock_name: String? = null,
    var topic_id: String? = null,
    var topic_name: String? = null,
    var like_id: String? = null,
    var like_num: Int? = null,
    val view_num: Int? = null,
    var retweet_count: Int? = null,
    val created_at: String? = null,
    val operate_time: String? = null,
    val flow_source: String? = null,
    var flow_source_show: String? = null,
    val fflow_id: String? = null,
    val frecall_type: String? = null,
    val fsession_id: String? = null
)
