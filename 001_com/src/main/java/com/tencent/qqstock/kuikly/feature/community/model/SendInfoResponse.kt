/*
 * Serializable response envelope whose code, message and SendInfo payload may each be null.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class SendInfoResponse(
    val code: Int?,
    val msg: String?,
    val data: SendInfo?
)
