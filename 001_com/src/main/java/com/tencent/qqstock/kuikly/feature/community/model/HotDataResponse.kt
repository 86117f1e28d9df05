/*
 * Serializable envelope pairing nullable code and msg with an optional HotData payload.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class HotDataResponse(
    val code: Int?,
    val msg: String?,
    val data: HotData?
)
