package com.tencent.qqstock.kuikly.pages.community.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户状态接口返回对象
 */
@Serializable
open class UserStateResponse(
    val code: Int?,
    val error_msg: String?,
    val need_process: String?,
    val mod_times_left: Int?,
    val ban_flag: String?,
    val default: DefaultUserInfo?,
    @SerialName("account_status")
    val accountStatus: String?,
    @SerialName("profile_status")
    val profileStatus: String?
)
