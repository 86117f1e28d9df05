/*
 * Serializable open class holding nullable default_head_image and default_nickname strings.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class DefaultUserInfo(
    val default_head_image: String?,
    val default_nickname:String?
) {
}
