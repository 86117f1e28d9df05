/*
 * Serializable user-state payload in which every field is nullable.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys match the property names, except accountStatus and profileStatus, which SerialName
 * maps to snake_case keys.
 */
@Serializable
open class UserStateResponse(
    val error_msg: String?,
    val need_process: String?,
    val mod_times_left: Int?,
    val ban_flag: String?,
    val default: DefaultUserInfo?,
    @SerialName("account_status") val accountStatus: String?,
    @SerialName("profile_status") val profileStatus: String?
)
