/*
 * Serializable wrapper holding a nullable status code and a nullable user-state payload.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class UserStateRes(
    val code: Int?,
    val data: UserStateResponse?
)
