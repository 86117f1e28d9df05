/*
 * Serializable wrapper pairing a nullable code and msg with optional follow-list data.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class RssListFollowResponse(
    val code : Int?,
val msg : String?,
    val data : RssListFollowData?
)
