/*
 * Holds one recommended user's profile and activity figures, decoded from JSON by
 * kotlinx.serialization.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a missing key decodes to null instead of failing. Snake_case
 * keys map through SerialName, and the rest use the property name. fans_num, post, reply and like
 * are held as strings, not numbers.
 */
@Serializable
data class RecommendUserBean(
    @SerialName("fans_num")
    val fansNum: String? = null,

    val random: Long? = null,

    @SerialName("subject_updatetime")
    val subjectUpdatetime: String? = null,

    val post: String? = null,

    val reply: String? = null,

    val like: String? = null,

    @SerialName("user_medal")
    val userMedal: List<UserMedal>? = null,

    @SerialName("user_name")
    val userName: String? = null,

    @SerialName("user_image")
    val userImage: String? = null,

    @SerialName("vip_type")
    val vipType: String? = null,

    val type: String? = null,

    val openid: String? = null,

    val show: Int? = null,

    @SerialName("user_desc")
    val userDesc: String? = null
)
