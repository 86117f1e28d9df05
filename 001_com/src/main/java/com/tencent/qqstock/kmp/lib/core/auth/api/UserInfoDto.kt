/*
 * Carries a user's login identity and tokens as one serializable record.
 */
package com.tencent.qqstock.kmp.lib.core.auth.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates absent keys: loginType becomes UNKNOWN,
 * userType 0, and the rest null.
 */
@Serializable
data class UserInfoDto(
    val loginType: LoginType = LoginType.UNKNOWN,
    val nickname: String? = null,
    val openId: String? = null,
    val check: String? = null,
    val accessToken: String? = null,
    val globalOpenId: String? = null,
    val appId: String? = null,
    val userType: Int = 0,
    val avatarUrl: String? = null,
    val refreshToken: String? = null,
    val fsKey: String? = null,
)
